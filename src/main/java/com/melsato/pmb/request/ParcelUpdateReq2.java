/*
 * Holds one item row of a box edit, and EditParcelReq2 collects these rows in its orders list. All
 * values arrive through the single constructor and the class exposes no getters or setters, so
 * they leave only by serialization into the request body. Fields are Strings apart from
 * currencyDetails, which nests a CurrencyDetailsReq object with its own three keys.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * One item row of a box edit, flat: the consignee, invoice, box and exporter values are repeated
 * in every entry, followed by the row's own item values. Numbers travel as text ("2.0").
 * boxObjectId is the box record's _id, or "" for an item added in the editor; boxId is the box's
 * own id. Takes 57 arguments, all Strings except currencyDetails (the 33rd), so a swap of two
 * String values still compiles: match each by name when calling.
 */
public class ParcelUpdateReq2 implements Serializable {
    /**
     * The date is split into day, month and year text fields, while invoiceDate below is one
     * string.
     */
    private String day = "";
    private String month = "";
    private String year = "";
    private String consigneeName = "";
    private String boxObjectId = "";
    private String consigneeBName = "";
    private String consigneeZipcode = "";
    private String consigneeCity = "";
    private String consigneeStreet = "";
    private String country = "";
    private String consigneeState = "";
    private String consigneeMobile = "";
    private String consigneeEmail = "";
    private String invoiceNo = "";
    private String invoiceDate = "";
    /**
     * These are box-level weights: two item rows from the same box both carry, say, boxNetWeight
     * "2.0", while each row's netWeight further down is that item's own.
     */
    private String boxNetWeight = "";
    private String boxGrossWeight = "";
    private String parcelType = "";
    private String trackingNo = "";
    private String payTransID = "";
    private String payOrderID = "";
    private String invoiceURL = "";
    private String ieCode = "";
    private String expName = "";
    private String expAddress = "";
    private String expGSTIN = "";
    private String expGSTINType = "";
    private String adCode = "";
    private String adName = "";
    private String adAddress = "";
    /**
     * pin and city are separate keys from consigneeZipcode and consigneeCity, each set from its
     * own argument.
     */
    private String pin = "";
    private String city = "";
    private CurrencyDetailsReq currencyDetails;
    /**
     * CurrencyDetailsReq also holds an exchangeRate; this value is passed separately and nothing
     * here keeps the two equal.
     */
    private String exchangeRate = "";
    private String category = "";
    private String description = "";
    private String hsn = "";
    /**
     * Rates and amounts are both supplied by the caller and nothing is computed here: igstRate
     * "18" on invoiceAmount "100" does not fill igstAmount, which must be passed as "18" too.
     */
    private String igstRate = "";
    private String quantity = "";
    private String quantityUnit = "";
    private String netWeight = "";
    private String unitRate = "";
    private String invoiceAmount = "";
    private String exportDutyRate = "";
    private String dutyCessRate = "";
    private String compCessRate = "";
    private String sku = "";
    private String serialNo = "";
    private String fob = "";
    private String igstAmount = "";
    private String exportDutyAmount = "";
    private String dutyCessAmount = "";
    private String compCessAmount = "";
    /**
     * The two totals are also passed in as text, not summed from the amount fields above.
     */
    private String totalItemExportAmount = "";
    private String totalItemCessAmount = "";
    private String boxId = "";
    private String isWebUrl = "";

    /**
     * Parameters follow the field order exactly: the 5th is boxObjectId, between consigneeName and
     * consigneeBName, the 33rd is the CurrencyDetailsReq, and the last two are boxId and isWebUrl.
     */
    public ParcelUpdateReq2(String day, String month, String year, String consigneeName, String boxObjectId, String consigneeBName, String consigneeZipcode, String consigneeCity, String consigneeStreet, String country, String consigneeState, String consigneeMobile, String consigneeEmail, String invoiceNo, String invoiceDate, String boxNetWeight, String boxGrossWeight, String parcelType, String trackingNo, String payTransID, String payOrderID, String invoiceURL, String ieCode, String expName, String expAddress, String expGSTIN, String expGSTINType, String adCode, String adName, String adAddress, String pin, String city, CurrencyDetailsReq currencyDetails, String exchangeRate, String category, String description, String hsn, String igstRate, String quantity, String quantityUnit, String netWeight, String unitRate, String invoiceAmount, String exportDutyRate, String dutyCessRate, String compCessRate, String sku, String serialNo, String fob, String igstAmount, String exportDutyAmount, String dutyCessAmount, String compCessAmount, String totalItemExportAmount, String totalItemCessAmount, String boxId, String isWebUrl) {
        // Each assignment replaces the "" default, so a null argument sends null rather than an
        // empty string.
        this.day = day;
        this.month = month;
        this.year = year;
        this.consigneeName = consigneeName;
        this.boxObjectId = boxObjectId;
        this.consigneeBName = consigneeBName;
        this.consigneeZipcode = consigneeZipcode;
        this.consigneeCity = consigneeCity;
        this.consigneeStreet = consigneeStreet;
        this.country = country;
        this.consigneeState = consigneeState;
        this.consigneeMobile = consigneeMobile;
        this.consigneeEmail = consigneeEmail;
        this.invoiceNo = invoiceNo;
        this.invoiceDate = invoiceDate;
        this.boxNetWeight = boxNetWeight;
        this.boxGrossWeight = boxGrossWeight;
        this.parcelType = parcelType;
        this.trackingNo = trackingNo;
        this.payTransID = payTransID;
        this.payOrderID = payOrderID;
        this.invoiceURL = invoiceURL;
        this.ieCode = ieCode;
        this.expName = expName;
        this.expAddress = expAddress;
        this.expGSTIN = expGSTIN;
        this.expGSTINType = expGSTINType;
        this.adCode = adCode;
        this.adName = adName;
        this.adAddress = adAddress;
        this.pin = pin;
        this.city = city;
        // Stored as given, so a null argument leaves the nested object null.
        this.currencyDetails = currencyDetails;
        this.exchangeRate = exchangeRate;
        this.category = category;
        this.description = description;
        this.hsn = hsn;
        this.igstRate = igstRate;
        this.quantity = quantity;
        this.quantityUnit = quantityUnit;
        this.netWeight = netWeight;
        this.unitRate = unitRate;
        this.invoiceAmount = invoiceAmount;
        this.exportDutyRate = exportDutyRate;
        this.dutyCessRate = dutyCessRate;
        this.compCessRate = compCessRate;
        this.sku = sku;
        this.serialNo = serialNo;
        this.fob = fob;
        this.igstAmount = igstAmount;
        this.exportDutyAmount = exportDutyAmount;
        this.dutyCessAmount = dutyCessAmount;
        this.compCessAmount = compCessAmount;
        this.totalItemExportAmount = totalItemExportAmount;
        this.totalItemCessAmount = totalItemCessAmount;
        this.boxId = boxId;
        // isWebUrl repeats the PBE choice that EditParcelReq2 also holds at the top level.
        this.isWebUrl = isWebUrl;
    }
}
