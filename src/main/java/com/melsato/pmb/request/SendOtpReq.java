/*
 * Carries mobile, ieCode and email strings for sending an OTP, all set by position in the
 * constructor.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class SendOtpReq implements Serializable {
    String mobile;
    String ieCode;
    String email;

    public SendOtpReq(String mobile, String ieCode, String email) {
        this.mobile = mobile;
        this.ieCode = ieCode;
        this.email = email;
    }
}
