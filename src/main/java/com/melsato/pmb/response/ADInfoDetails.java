package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One AD (authorised dealer) entry of the getAdDetails reply, filled from its keys adCode,
 * adName and adAddress.
 */
public class ADInfoDetails implements Serializable {
    private String adCode = "";
    private String adName = "";
    private String adAddress = "";

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdAddress() {
        return adAddress;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdAddress(String adAddress) {
        this.adAddress = adAddress;
    }
}
