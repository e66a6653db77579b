package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tax invoice record of the getInvoices reply (type "taxInvoice"). Same keys as
 * ExportInvoiceDetails.
 */
public class InvoiceDetails implements Serializable {
    private String _id = "";
    private String parcelId = "";
    private List<InvoiceData> data = new ArrayList<>();

    public String get_id() {
        return _id;
    }

    public String getParcelId() {
        return parcelId;
    }

    public List<InvoiceData> getData() {
        return data;
    }

    /**
     * invoiceDate is ISO text ("yyyy-MM-ddT...").
     */
    public static class InvoiceData implements Serializable {
        private String invoiceNo = "";
        private String invoiceDate = "";

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }
    }
}
