package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Pairs an otp with the ieCode it is checked against.
 */
public class VerifyOtpReq implements Serializable {

    private String otp;
    private String ieCode;

    public VerifyOtpReq(String otp, String ieCode) {
        this.otp = otp;
        this.ieCode = ieCode;
    }
}
