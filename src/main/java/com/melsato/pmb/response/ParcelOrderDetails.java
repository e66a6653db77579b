/*
 * Stores one parcel order item's shipping, invoice and tax data as plain fields behind getters and
 * setters, with no computation. The constructor sets each String field to "" except userType,
 * which starts as "1"; the seven nested detail objects stay null, numeric fields start at 0.0 and
 * flags at false. Its fields are a subset of ParcelInfoDetails with the same names and types. It
 * lacks the box weights and value, the invoice copy, the creation type, fob_foreign and the
 * isBoxId, isSelf and isArchived flags. With no shared base type, a change to one class does not
 * carry over to the other.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Java serialization writes the nested detail objects whenever they are set, so their types must
 * be serializable or writing fails with NotSerializableException.
 */
public class ParcelOrderDetails implements Serializable {
    private String shippingMethod;
    private String entryTime;
    private String lastUpdatedAt;
    private String chaLicenseNo;
    private String chaName;
    private String chaAddress;
    private String invoiceNo;
    private String invoiceDate;
    private String description;
    private String hsnCode;
    private String productCategory;
    private String slNo;
    private String url;
    private String trxnId;
    private String skuNo;
    private String trackingNo;
    private String status;
    private String lut;
    private String createdBy;
    private String leoDate;
    private String egmNumber;
    private String egmDate;
    private String uploadMode;
    private String _id;
    /**
     * Only a String box id exists here, with no boolean box flag, so setBoxId has a single form
     * taking text.
     */
    private String boxId;
    private String orderId;
    private String userType;

    /**
     * The constructor leaves these seven references null, so a member access chained onto a call
     * such as getIgstDetails() throws NullPointerException until the matching setter has run.
     */
    private ConsigneeDetails consigneeDetails;
    private ExporterDetails exporterDetails;
    private QuantityDetails quantity;
    private CustomDuties customDuties;
    private PaymentDetails paymentDetails;
    private IGSTDetails igstDetails;
    private CompensationCessDetails compensationCess;
    /**
     * Starts false and is exposed as the bean property "newItem" through isNewItem() and
     * setNewItem.
     */
    private boolean isNewItem;

    /**
     * These start at 0.0 and are stored as given; nothing here relates grossWeight, netWeight and
     * weight to each other.
     */
    private double weight;
    private double grossWeight;
    private double netWeight;
    /**
     * A double, so a serial of 3 reads back as 3.0; slNo above is a separate text field with its
     * own accessors.
     */
    private double serialNo;
    /**
     * Each flag starts false; the setters drop the "is" prefix, so by JavaBeans naming isDeleted
     * is exposed as the property "deleted".
     */
    private boolean isSelfFiled;
    private boolean isDeleted;
    private boolean isEdfDetails;
    private boolean isRbiDetails;
    private boolean isMeis;
    private boolean isSentToCha;

    /**
     * Only userType gets a non-empty start value, "1"; every other text field begins as "", so
     * getters return non-null text until a setter stores null.
     */
    public ParcelOrderDetails() {
        this.shippingMethod = "";
        this.entryTime = "";
        this.lastUpdatedAt = "";
        this.chaLicenseNo = "";
        this.chaName = "";
        this.chaAddress = "";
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
        this.leoDate = "";
        this.egmNumber = "";
        this.egmDate = "";
        this.uploadMode = "";
        this._id = "";
        this.boxId = "";
        this.orderId = "";
        this.userType = "1";
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Replaces the "1" default; null is stored as given, so getUserType can then return null.
     */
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

    /**
     * Weights are doubles, so summing several items can pick up binary rounding; for example, 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public double getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(double serialNo) {
        this.serialNo = serialNo;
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

    /**
     * A boolean here, while the parcel list record keeps isSentToCha as text, so copying between
     * them needs a conversion such as Boolean.parseBoolean, which turns "" into false.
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
     * Keeps the underscore, so by JavaBeans naming the property is "_id".
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBoxId() {
        return boxId;
    }

    /**
     * Unlike ParcelInfoDetails, there is no boolean overload, so setBoxId(true) does not compile
     * here.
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
     * Returns null until setConsigneeDetails runs; the same holds for each nested detail getter
     * below.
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
     * Keeps the caller's reference rather than a copy, so changes made later through that object
     * appear here as well.
     */
    public void setCompensationCess(CompensationCessDetails compensationCess) {
        this.compensationCess = compensationCess;
    }
}
