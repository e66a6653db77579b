/*
 * Wraps one password string in a serializable object.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class VerifyPassReq implements Serializable {
    private String password;

    public VerifyPassReq(String password) {
        this.password = password;
    }
}
