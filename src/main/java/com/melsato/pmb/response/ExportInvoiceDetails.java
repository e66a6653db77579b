package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One export invoice record of the getInvoices reply (type "export"). parcelId names the
 * parcel the invoice was generated for; data lists the invoice numbers and dates.
 */
public class ExportInvoiceDetails implements Serializable {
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
     * invoiceDate is ISO text.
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
