/*
 * Holds the handoverID, packetList, shipmentInvoice and type strings plus packetListType for a CSB
 * file upload.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UploadCsbFile implements Serializable {
    private String handoverID = "";
    private String packetList = "";
    private String shipmentInvoice = "";
    private String type = "";
    private String packetListType = "";


    /**
     * Every field is assigned here, so null arguments stay null.
     */
    public UploadCsbFile(String handoverID, String packetList, String shipmentInvoice, String type, String packetListType) {
        this.handoverID = handoverID;
        this.packetList = packetList;
        this.shipmentInvoice = shipmentInvoice;
        this.type = type;
        this.packetListType = packetListType;
    }
}
