package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * The payload of the login token (JWT), decoded by JWTUtils and parsed with Gson by
 * SharedPrefrences.getUserDetails(). The field names are the payload's JSON keys. A key missing
 * from the payload keeps its empty default.
 */
public class UserDetail implements Serializable {
    private String userType = "";
    private String name = "";
    private String mobile = "";
    private String email = "";

    public String getUserType() {
        return userType;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
