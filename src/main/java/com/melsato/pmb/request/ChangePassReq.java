package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Both are Strings, so a swap still compiles: the old password comes first.
 */
public class ChangePassReq implements Serializable {
    private String oldPassword;
    private String newPassword;

    public ChangePassReq(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
