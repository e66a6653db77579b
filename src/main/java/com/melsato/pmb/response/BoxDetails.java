package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * The box of ParcelInfoDetails2: the box record's _id, its own boxId, the values shown in the
 * box tab (weights, tracking no, shipping method), the invoice currency code and exchange rate (text),
 * and the exporter and consignee shared by its orders.
 */
public class BoxDetails implements Serializable {
    private String _id = "";
    private String boxId = "";
    private String netWeight = "";
    private String grossWeight = "";
    private String trackingNo = "";
    private String shippingMethod = "";
    private String currency = "";
    private String exchangeRate = "";
    private ExporterDetails exporterDetails = new ExporterDetails();
    private ConsigneeDetails consigneeDetails = new ConsigneeDetails();

    public String get_id() {
        return _id;
    }

    public String getBoxId() {
        return boxId;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public String getTrackingNo() {
        return trackingNo;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public ExporterDetails getExporterDetails() {
        return exporterDetails;
    }

    public ConsigneeDetails getConsigneeDetails() {
        return consigneeDetails;
    }
}
