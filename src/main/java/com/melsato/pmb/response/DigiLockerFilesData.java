package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One DigiLocker file, with DigiLocker's own keys. Issued documents have an issuer; uploaded
 * ones have none.
 */
public class DigiLockerFilesData implements Serializable {
    private String name = "";
    private String type = "";
    private String size = "";
    private String date = "";
    private String parent = "";
    private String mime = "";
    private String uri = "";
    private String description = "";
    private String issuer = "";

    public String getName() {
        return name;
    }

    public String getIssuer() {
        return issuer;
    }
}
