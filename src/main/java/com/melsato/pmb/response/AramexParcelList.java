package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One Aramex parcel of the aramex/getparcels reply. Dates are ISO text; customs.value and
 * actualWeight are numbers held as text, so parse them after checking for "".
 */
public class AramexParcelList implements Serializable {
    private String _id = "";
    private String boxId = "";
    private String shipmentId = "";
    private String status = "";
    private String createdAt = "";
    private String invoiceNumber = "";
    private String invoiceDate = "";
    private String actualWeight = "";
    private ConsigneeDetails consigneeDetails = new ConsigneeDetails();
    private Customs customs = new Customs();
    private List<ItemDetails> items = new ArrayList<>();

    public String get_id() {
        return _id;
    }

    public String getBoxId() {
        return boxId;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getActualWeight() {
        return actualWeight;
    }

    public ConsigneeDetails getConsigneeDetails() {
        return consigneeDetails;
    }

    public Customs getCustoms() {
        return customs;
    }

    public List<ItemDetails> getItems() {
        return items;
    }

    /**
     * The declared customs value of the parcel, as text.
     */
    public static class Customs implements Serializable {
        private String value = "";

        public String getValue() {
            return value;
        }
    }
}
