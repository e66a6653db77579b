/*
 * Wraps one email string in a serializable object.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UpdateEmailReq implements Serializable {
    private String email;

    public UpdateEmailReq(String email) {
        this.email = email;
    }
}
