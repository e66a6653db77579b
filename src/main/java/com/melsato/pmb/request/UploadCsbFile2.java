/*
 * Has the same shape as UploadCsbFile except for its last field, which records shipmentInvoiceType
 * instead of packetListType.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UploadCsbFile2 implements Serializable {
    private String handoverID = "";
    private String packetList = "";
    private String shipmentInvoice = "";
    private String type = "";
    private String shipmentInvoiceType = "";


    /**
     * The last parameter fills shipmentInvoiceType.
     */
    public UploadCsbFile2(String handoverID, String packetList, String shipmentInvoice, String type, String shipmentInvoiceType) {
        this.handoverID = handoverID;
        this.packetList = packetList;
        this.shipmentInvoice = shipmentInvoice;
        this.type = type;
        this.shipmentInvoiceType = shipmentInvoiceType;
    }
}
