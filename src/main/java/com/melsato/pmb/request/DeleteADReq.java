/*
 * Carries only an adCode, sent as {"adCode":"..."}.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class DeleteADReq implements Serializable {
    private String adCode = "";

    public DeleteADReq(String adCode) {
        this.adCode = adCode;
    }
}
