/*
 * Carries userName, otp and the new password for a verify-and-change step.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class VerifyChangePassReq implements Serializable {
    String userName;
    String otp;
    String password;

    public VerifyChangePassReq(String userName, String otp, String password) {
        this.userName = userName;
        this.otp = otp;
        this.password = password;
    }
}
