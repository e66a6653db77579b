package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * id is the signatory's _id, under the key UpdateSignatureReq uses.
 */
public class DeleteSignatureReq implements Serializable {
    private String id;

    public DeleteSignatureReq(String id) {
        this.id = id;
    }
}
