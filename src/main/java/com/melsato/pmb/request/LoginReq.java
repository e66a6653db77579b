package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Body of the login request. userName is the login id typed by the user, userType the toggle's
 * "1", "2" or "12".
 */
public class LoginReq implements Serializable {
    private String userName;
    private String password;
    private String userType;

    public LoginReq(String userName, String password, String userType) {
        this.userName = userName;
        this.password = password;
        this.userType = userType;
    }
}
