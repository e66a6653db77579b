/*
 * Wraps one logo string, and the field is package-private.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UploadLogoReq implements Serializable {
    String logo;

    public UploadLogoReq(String logo) {
        this.logo = logo;
    }
}
