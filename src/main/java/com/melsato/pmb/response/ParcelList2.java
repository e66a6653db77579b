package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One IndiaPost parcel (box) of the allordersbybox reply. value and grossWeight are numbers
 * held as text; createdAt is ISO text; invoices and description list the box's invoice numbers and
 * goods.
 */
public class ParcelList2 implements Serializable {
    private String boxId = "";
    private String createdAt = "";
    private String value = "";
    private String grossWeight = "";
    private String shippingMethod = "";
    private ConsigneeDetails consigneeDetails = new ConsigneeDetails();
    private List<String> invoices = new ArrayList<>();
    private List<String> description = new ArrayList<>();

    public String getBoxId() {
        return boxId;
    }

    public String getCreatedAt() {
        return createdAt;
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
