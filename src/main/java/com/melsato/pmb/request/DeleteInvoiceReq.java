package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * id is the invoice record's _id; type is "taxInvoice". Same shape as DeleteExportInvoiceReq.
 */
public class DeleteInvoiceReq implements Serializable {
    private String id = "";
    private String type = "";

    public DeleteInvoiceReq(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
