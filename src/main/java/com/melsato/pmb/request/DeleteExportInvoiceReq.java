package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * id is the invoice record's _id; type is "exportInvoice".
 */
public class DeleteExportInvoiceReq implements Serializable {
    private String id = "";
    private String type = "";

    public DeleteExportInvoiceReq(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
