/*
 * Wraps one qrCode string, which is package-private, in a serializable object.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class RequestQrCode implements Serializable {

    String qrCode;

    public RequestQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
