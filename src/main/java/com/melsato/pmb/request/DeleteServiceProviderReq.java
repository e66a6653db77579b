package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Adds or removes a service provider: action "add" with the provider's userCode (code empty), or
 * "remove" with its code (userCode empty).
 */
public class DeleteServiceProviderReq implements Serializable {
    private String code = "";
    private String userCode = "";
    private String action = "";

    public DeleteServiceProviderReq(String code, String userCode, String action) {
        this.code = code;
        this.userCode = userCode;
        this.action = action;
    }
}
