package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Pairs an otp with an emailMobile string.
 */
public class VerifyOTPUpdateReq implements Serializable {
    String otp;
    String emailMobile;

    public VerifyOTPUpdateReq(String otp, String emailMobile) {
        this.otp = otp;
        this.emailMobile = emailMobile;
    }
}
