/*
 * Pairs a tempSBill with a file string for a receipt upload, and null arguments replace the ""
 * defaults.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UploadReceiptFile implements Serializable {
    private String tempSBill = "";
    private String file = "";


    public UploadReceiptFile(String tempSBill, String file) {
        this.tempSBill = tempSBill;
        this.file = file;
    }
}
