package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * type is "export" or "taxInvoice". searchByInvoice tells whether searchText filters the list;
 * it is a boxed Boolean, so null is possible.
 */
public class InvoiceReq implements Serializable {
    private String type = "";
    private Boolean searchByInvoice;
    private String searchText = "";

    public InvoiceReq(String type, Boolean searchByInvoice, String searchText) {
        this.type = type;
        this.searchByInvoice = searchByInvoice;
        this.searchText = searchText;
    }
}
