/*
 * Wraps one img string in a serializable object.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class SignatoryImageReq implements Serializable {
    private String img;

    public SignatoryImageReq(String img) {
        this.img = img;
    }
}
