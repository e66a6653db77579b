package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Body of authentication/register, sent by Register after the mobile OTP is verified. userType
 * is "1" (exporter), the type whose login id is the Importer/Exporter Code.
 */
public class RegisterReq implements Serializable {
    private String ieCode;
    private String name;
    private String email;
    private String mobile;
    private String password;
    private String userType;

    public RegisterReq(String ieCode, String name, String email, String mobile, String password, String userType) {
        this.ieCode = ieCode;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.password = password;
        this.userType = userType;
    }
}
