package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * One AD (authorised dealer) entry, with the keys the getAdDetails reply uses (adCode, adName,
 * adAddress). Also the element type of ProfileDetails.adDetails, which Gson fills from the
 * profile reply.
 */
public class ADDetailsReq implements Serializable {
    private String adCode = "";
    private String adName = "";
    private String adAddress = "";

    public ADDetailsReq(String adCode, String adName, String adAddress) {
        this.adCode = adCode;
        this.adName = adName;
        this.adAddress = adAddress;
    }
}
