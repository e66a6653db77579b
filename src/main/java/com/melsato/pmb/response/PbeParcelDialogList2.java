package com.melsato.pmb.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A parcel of a PBE with the values its card shows. Extends PbeParcelDialogList, so it can be
 * passed wherever that is read (TrackingInfo's "track_data"). value, grossWeight and
 * shippingCharges are numbers held as text.
 */
public class PbeParcelDialogList2 extends PbeParcelDialogList {
    private String boxId = "";
    private String tempSBill = "";
    private String value = "";
    private String grossWeight = "";
    private String shippingMethod = "";
    private String shippingCharges = "";
    private ConsigneeDetails consigneeDetails = new ConsigneeDetails();
    private List<String> invoices = new ArrayList<>();
    private List<String> description = new ArrayList<>();

    public String getBoxId() {
        return boxId;
    }

    public String getTempSBill() {
        return tempSBill;
    }

    public String getValue() {
        return value;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public ConsigneeDetails getConsigneeDetails() {
        return consigneeDetails;
    }

    public List<String> getInvoices() {
        return invoices;
    }

    public List<String> getDescription() {
        return description;
    }
}
