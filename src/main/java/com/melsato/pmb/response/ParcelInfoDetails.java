/*
 * Stores one parcel item's shipping, invoice and tax data as plain fields behind getters and
 * setters, with no computation. The constructor sets every String field to "" except userType,
 * which starts as "1"; the seven nested detail objects are left null, numeric fields start at 0.0
 * and flags at false. Callers must create and assign those nested objects through their setters
 * before reading their contents. ParcelOrderDetails declares a subset of these fields with the
 * same names and types, lacking ten of them, but the two share no base type, so a field added here
 * does not carry over there.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Java serialization writes the nested detail objects whenever they are set, so their types must
 * be serializable or writing fails with NotSerializableException.
 */
public class ParcelInfoDetails implements Serializable {
    private String shippingMethod;
    private String entryTime;
    private String lastUpdatedAt;
    private String chaLicenseNo;
    private String chaName;
    private String chaAddress;
    private String invoiceCopy;
    private String invoiceNo;
    private String invoiceDate;
    private String description;
    private String hsnCode;
    private String productCategory;
    /**
     * slNo is text while serialNo further down is a double; the two are separate fields with their
     * own accessors, and nothing here keeps them in step.
     */
    private String slNo;
    private String url;
    private String trxnId;
    private String skuNo;
    private String trackingNo;
    private String status;
    private String lut;
    private String createdBy;
    private String createdType;
    private String leoDate;
    private String egmNumber;
    private String egmDate;
    private String uploadMode;
    private String _id;
    private String fob_foreign;
    private String boxId;
    private String orderId;
    private String userType;

    /**
     * Not set by the constructor, so each of these seven references is null on a new instance, and
     * a call chained onto its getter throws NullPointerException until a setter runs.
     */
    private ConsigneeDetails consigneeDetails;
    private ExporterDetails exporterDetails;
    private QuantityDetails quantity;
    private CustomDuties customDuties;
    private PaymentDetails paymentDetails;
    private IGSTDetails igstDetails;
    private CompensationCessDetails compensationCess;
    /**
     * No initializer, so it starts false; isNewItem() and setNewItem expose it under the bean
     * property name "newItem".
     */
    private boolean isNewItem;

    /**
     * Every weight and value field starts at 0.0, and none is derived from another here, so
     * grossWeight is not checked against netWeight or the box figures.
     */
    private double weight;
    private double grossWeight;
    private double netWeight;
    private double boxWeight;
    private double boxNetWeight;
    private double boxGrossWeight;
    private double boxInrValue;
    /**
     * Held as a double, so a serial of 3 reads back as 3.0; compare or format it as a number, not
     * as text.
     */
    private double serialNo;
    /**
     * This boolean and the String boxId share the setter name setBoxId, and Java picks the
     * overload by argument type: setBoxId(true) writes this flag, while setBoxId("B1") writes the
     * id text. Read the flag with isBoxId() and the text with getBoxId().
     */
    private boolean isBoxId;
    /**
     * All these flags start false; each setter drops the "is" prefix, so by JavaBeans naming the
     * property for isDeleted, for example, is "deleted".
     */
    private boolean isSelfFiled;
    private boolean isDeleted;
    private boolean isEdfDetails;
    private boolean isRbiDetails;
    private boolean isMeis;
    private boolean isSelf;
    private boolean isArchived;
    private boolean isSentToCha;

    /**
     * userType is the one text field given a non-empty start value, "1"; all others begin as "",
     * so getters return non-null text until a setter stores null.
     */
    public ParcelInfoDetails() {
        this.shippingMethod = "";
        this.entryTime = "";
        this.lastUpdatedAt = "";
        this.chaLicenseNo = "";
        this.chaName = "";
        this.chaAddress = "";
        this.invoiceCopy = "";
        this.invoiceNo = "";
        this.invoiceDate = "";
        this.description = "";
        this.hsnCode = "";
        this.productCategory = "";
        this.slNo = "";
        this.url = "";
        this.trxnId = "";
        this.skuNo = "";
        this.trackingNo = "";
        this.status = "";
        this.lut = "";
        this.createdBy = "";
        this.createdType = "";
        this.leoDate = "";
        this.egmNumber = "";
        this.egmDate = "";
        this.uploadMode = "";
        this._id = "";
        this.fob_foreign = "";
        this.boxId = "";
        this.orderId = "";
        this.userType = "1";
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isNewItem() {
        return isNewItem;
    }

    public void setNewItem(boolean newItem) {
        isNewItem = newItem;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public double getBoxWeight() {
        return boxWeight;
    }

    public void setBoxWeight(double boxWeight) {
        this.boxWeight = boxWeight;
    }

    public double getBoxNetWeight() {
        return boxNetWeight;
    }

    public void setBoxNetWeight(double boxNetWeight) {
        this.boxNetWeight = boxNetWeight;
    }

    public double getBoxGrossWeight() {
        return boxGrossWeight;
    }

    public void setBoxGrossWeight(double boxGrossWeight) {
        this.boxGrossWeight = boxGrossWeight;
    }

    public double getBoxInrValue() {
        return boxInrValue;
    }

    public void setBoxInrValue(double boxInrValue) {
        this.boxInrValue = boxInrValue;
    }

    public double getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(double serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Returns the boolean flag, not the id; the id text comes from getBoxId further down.
     */
    public boolean isBoxId() {
        return isBoxId;
    }

    /**
     * This overload of setBoxId takes a boolean, so a boolean literal or variable lands here,
     * while a String lands in the text setter.
     */
    public void setBoxId(boolean boxId) {
        isBoxId = boxId;
    }

    public boolean isSelfFiled() {
        return isSelfFiled;
    }

    public void setSelfFiled(boolean selfFiled) {
        isSelfFiled = selfFiled;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isEdfDetails() {
        return isEdfDetails;
    }

    public void setEdfDetails(boolean edfDetails) {
        isEdfDetails = edfDetails;
    }

    public boolean isRbiDetails() {
        return isRbiDetails;
    }

    public void setRbiDetails(boolean rbiDetails) {
        isRbiDetails = rbiDetails;
    }

    public boolean isMeis() {
        return isMeis;
    }

    public void setMeis(boolean meis) {
        isMeis = meis;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    /**
     * Here isSentToCha is a boolean, while the parcel list record keeps a field of the same name
     * as text, so moving a value between them needs an explicit conversion.
     */
    public boolean isSentToCha() {
        return isSentToCha;
    }

    public void setSentToCha(boolean sentToCha) {
        isSentToCha = sentToCha;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getChaLicenseNo() {
        return chaLicenseNo;
    }

    public void setChaLicenseNo(String chaLicenseNo) {
        this.chaLicenseNo = chaLicenseNo;
    }

    public String getChaName() {
        return chaName;
    }

    public void setChaName(String chaName) {
        this.chaName = chaName;
    }

    public String getChaAddress() {
        return chaAddress;
    }

    public void setChaAddress(String chaAddress) {
        this.chaAddress = chaAddress;
    }

    public String getInvoiceCopy() {
        return invoiceCopy;
    }

    public void setInvoiceCopy(String invoiceCopy) {
        this.invoiceCopy = invoiceCopy;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getSlNo() {
        return slNo;
    }

    public void setSlNo(String slNo) {
        this.slNo = slNo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTrxnId() {
        return trxnId;
    }

    public void setTrxnId(String trxnId) {
        this.trxnId = trxnId;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getTrackingNo() {
        return trackingNo;
    }

    public void setTrackingNo(String trackingNo) {
        this.trackingNo = trackingNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLut() {
        return lut;
    }

    public void setLut(String lut) {
        this.lut = lut;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedType() {
        return createdType;
    }

    public void setCreatedType(String createdType) {
        this.createdType = createdType;
    }

    public String getLeoDate() {
        return leoDate;
    }

    public void setLeoDate(String leoDate) {
        this.leoDate = leoDate;
    }

    public String getEgmNumber() {
        return egmNumber;
    }

    public void setEgmNumber(String egmNumber) {
        this.egmNumber = egmNumber;
    }

    public String getEgmDate() {
        return egmDate;
    }

    public void setEgmDate(String egmDate) {
        this.egmDate = egmDate;
    }

    public String getUploadMode() {
        return uploadMode;
    }

    public void setUploadMode(String uploadMode) {
        this.uploadMode = uploadMode;
    }

    /**
     * The underscore stays in get_id and set_id, so by JavaBeans naming the property is "_id".
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * fob_foreign is stored as text, unlike the double weight and value fields, so any arithmetic
     * on it needs parsing first.
     */
    public String getFob_foreign() {
        return fob_foreign;
    }

    public void setFob_foreign(String fob_foreign) {
        this.fob_foreign = fob_foreign;
    }

    public String getBoxId() {
        return boxId;
    }

    /**
     * Takes a String and writes the box id text; a boolean argument goes to the other setBoxId
     * overload instead.
     */
    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns null until setConsigneeDetails has been called, because the constructor leaves this
     * reference unset; the same holds for every nested detail getter below.
     */
    public ConsigneeDetails getConsigneeDetails() {
        return consigneeDetails;
    }

    public void setConsigneeDetails(ConsigneeDetails consigneeDetails) {
        this.consigneeDetails = consigneeDetails;
    }

    public ExporterDetails getExporterDetails() {
        return exporterDetails;
    }

    public void setExporterDetails(ExporterDetails exporterDetails) {
        this.exporterDetails = exporterDetails;
    }

    /**
     * The getter is named for "quantity" while the type is QuantityDetails, so the bean property
     * is "quantity".
     */
    public QuantityDetails getQuantity() {
        return quantity;
    }

    public void setQuantity(QuantityDetails quantity) {
        this.quantity = quantity;
    }

    public CustomDuties getCustomDuties() {
        return customDuties;
    }

    public void setCustomDuties(CustomDuties customDuties) {
        this.customDuties = customDuties;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public IGSTDetails getIgstDetails() {
        return igstDetails;
    }

    public void setIgstDetails(IGSTDetails igstDetails) {
        this.igstDetails = igstDetails;
    }

    public CompensationCessDetails getCompensationCess() {
        return compensationCess;
    }

    /**
     * Stores the given reference as is, so a later change to that object made through another
     * reference shows up here too.
     */
    public void setCompensationCess(CompensationCessDetails compensationCess) {
        this.compensationCess = compensationCess;
    }
}
