/*
 * Carries one pickup record as serializable data: identifiers, status and payment flags, charge
 * and weight totals, commission and rate settings, several string lists, and four nested objects
 * for declarations, shipping bill, pickup address and exporter. Every String field defaults to ""
 * except isDocketChecked, which defaults to "false". Every list starts as an empty ArrayList, and
 * each nested object is built by its no-argument constructor. Flags, amounts and dates are all
 * kept as text, so callers compare strings or parse numbers themselves. Accessors plainly read and
 * assign fields, with no validation, copying or required call order.
 */
package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance also writes the four nested objects and the list contents. Declarations,
 * ShippingBillDetails, PickUpAddress and ExporterDetails must therefore be serializable for
 * writeObject to succeed.
 */
public class AllPickupResponseData implements Serializable {
    /**
     * The four nested objects are created eagerly, so their getters return non-null values on a
     * fresh instance until a setter stores null.
     */
    private Declarations declarations = new Declarations();
    private ShippingBillDetails shippingBillDetails = new ShippingBillDetails();
    private PickUpAddress pickupAddress = new PickUpAddress();
    private ExporterDetails exporterDetails = new ExporterDetails();
    /**
     * Eight independent string lists. Nothing here keeps them the same length or aligned by index,
     * so pairing description.get(i) with country.get(i) or hsnCode.get(i) depends entirely on how
     * they were filled.
     */
    private List<String> description = new ArrayList<>();
    private List<String> country = new ArrayList<>();
    private List<String> boxIds = new ArrayList<>();
    private List<String> receipts = new ArrayList<>();
    private List<String> hsnCode = new ArrayList<>();
    private List<String> invoiceNos = new ArrayList<>();
    private List<String> invoiceNoForAgent = new ArrayList<>();
    private List<String> services = new ArrayList<>();
    /**
     * Record identifier, exposed as get_id and set_id with the underscore kept.
     */
    private String _id = "";
    private String adName = "";
    private String adAddress = "";
    private String adCode = "";
    private String createdAt = "";
    private String status = "";
    /**
     * Flags such as isAllInvoicesGen, isMeis, isSentToCha, isPickup and isPaid are Strings
     * starting as "", not booleans, so a fresh instance is neither "true" nor "false".
     */
    private String isAllInvoicesGen = "";
    private String chaLicenseNo = "";
    private String chaNo = "";
    private String chaName = "";
    private String chaAddress = "";
    /**
     * value and the totals below are text. Double.parseDouble on the default "" throws
     * NumberFormatException, so any caller that parses them has to handle the empty case.
     */
    private String value = "";
    private String lut = "";
    private String createdBy = "";
    private String isMeis = "";
    private String isSentToCha = "";
    /**
     * Totals are stored as given and never recomputed here. totalGrossWeight, for example, is not
     * derived from any list or nested object, and setting one total leaves the others unchanged.
     */
    private String totalIgst = "";
    private String totalDuties = "";
    private String totalGrossWeight = "";
    private String totalNetWeight = "";
    private String totalCess = "";
    private String isPickup = "";
    private String isPaid = "";
    private String pickupStatus = "";
    private String shippingCharges = "";
    private String updatedAt = "";
    private String isPickupEligible = "";
    private String isDiffPickupAdd = "";
    private String tempSBill = "";
    private String lastUpdatedBy = "";
    /**
     * pickupDate, createdAt and updatedAt are plain strings with no parsing or ordering checks, so
     * comparing them needs a known format.
     */
    private String pickupDate = "";
    private String pickupByName = "";
    private String pickupByUser = "";
    private String updatedIbm = "";
    private String isBnpl = "";
    private String bnplUsed = "";
    private String documentationCharges = "";
    private String pickupCharges = "";
    /**
     * comm, commType, commAppliedOn, rate and rateType share names with fields of
     * AgentsPickupData.AgentsPickupData but are separate fields; nothing here copies values
     * between the two classes.
     */
    private String comm = "";
    private String commType = "";
    private String commAppliedOn = "";
    private String rate = "";
    private String rateType = "";
    private String isConfirm = "";
    private String pickupId = "";
    private String defaultPbeValue = "";
    private String volWeight = "";
    /**
     * isFixed and isOnlyPickup start as "" here, whereas PinData.isOnlyPickup starts as "false".
     * The same "false".equals check therefore gives different results on fresh objects of the two
     * classes.
     */
    private String isFixed = "";
    private String isOnlyPickup = "";
    private String contactPerson = "";

    /**
     * The only String field with a non-empty default. On a fresh instance
     * "false".equals(getIsDocketChecked()) is true, while "false".equals(getIsPickup()) is false.
     */
    private String isDocketChecked = "false";

    public String getIsDocketChecked() {
        return isDocketChecked;
    }

    /**
     * Accepts any text, including null; nothing restricts it to "true" or "false".
     */
    public void setIsDocketChecked(String isDocketChecked) {
        this.isDocketChecked = isDocketChecked;
    }

    public Declarations getDeclarations() {
        return declarations;
    }

    /**
     * Replaces the nested object by reference; the previous Declarations is dropped, not merged.
     */
    public void setDeclarations(Declarations declarations) {
        this.declarations = declarations;
    }

    public String getUpdatedIbm() {
        return updatedIbm;
    }

    public void setUpdatedIbm(String updatedIbm) {
        this.updatedIbm = updatedIbm;
    }

    public String getIsBnpl() {
        return isBnpl;
    }

    public void setIsBnpl(String isBnpl) {
        this.isBnpl = isBnpl;
    }

    public String getBnplUsed() {
        return bnplUsed;
    }

    public void setBnplUsed(String bnplUsed) {
        this.bnplUsed = bnplUsed;
    }

    public String getDocumentationCharges() {
        return documentationCharges;
    }

    public void setDocumentationCharges(String documentationCharges) {
        this.documentationCharges = documentationCharges;
    }

    public String getPickupCharges() {
        return pickupCharges;
    }

    public void setPickupCharges(String pickupCharges) {
        this.pickupCharges = pickupCharges;
    }

    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public String getCommType() {
        return commType;
    }

    public void setCommType(String commType) {
        this.commType = commType;
    }

    public String getCommAppliedOn() {
        return commAppliedOn;
    }

    public void setCommAppliedOn(String commAppliedOn) {
        this.commAppliedOn = commAppliedOn;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getPickupId() {
        return pickupId;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public String getDefaultPbeValue() {
        return defaultPbeValue;
    }

    public void setDefaultPbeValue(String defaultPbeValue) {
        this.defaultPbeValue = defaultPbeValue;
    }

    public String getVolWeight() {
        return volWeight;
    }

    public void setVolWeight(String volWeight) {
        this.volWeight = volWeight;
    }

    public String getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(String isFixed) {
        this.isFixed = isFixed;
    }

    public String getIsOnlyPickup() {
        return isOnlyPickup;
    }

    public void setIsOnlyPickup(String isOnlyPickup) {
        this.isOnlyPickup = isOnlyPickup;
    }

    /**
     * List getters return the live list, so getServices().add("s") on a fresh instance makes
     * getServices().size() equal 1. List setters store the passed list itself, so later edits by
     * the caller show here.
     */
    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public ShippingBillDetails getShippingBillDetails() {
        return shippingBillDetails;
    }

    public void setShippingBillDetails(ShippingBillDetails shippingBillDetails) {
        this.shippingBillDetails = shippingBillDetails;
    }

    public PickUpAddress getPickupAddress() {
        return pickupAddress;
    }

    /**
     * Stores the given address object as is; passing null makes getPickupAddress return null and
     * removes the non-null default.
     */
    public void setPickupAddress(PickUpAddress pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public ExporterDetails getExporterDetails() {
        return exporterDetails;
    }

    public void setExporterDetails(ExporterDetails exporterDetails) {
        this.exporterDetails = exporterDetails;
    }

    /**
     * invoiceNos and invoiceNoForAgent are separate lists; adding to one leaves the other
     * unchanged.
     */
    public List<String> getInvoiceNos() {
        return invoiceNos;
    }

    public void setInvoiceNos(List<String> invoiceNos) {
        this.invoiceNos = invoiceNos;
    }

    public List<String> getInvoiceNoForAgent() {
        return invoiceNoForAgent;
    }

    public void setInvoiceNoForAgent(List<String> invoiceNoForAgent) {
        this.invoiceNoForAgent = invoiceNoForAgent;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public List<String> getCountry() {
        return country;
    }

    public void setCountry(List<String> country) {
        this.country = country;
    }

    public List<String> getBoxIds() {
        return boxIds;
    }

    public void setBoxIds(List<String> boxIds) {
        this.boxIds = boxIds;
    }

    public List<String> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<String> receipts) {
        this.receipts = receipts;
    }

    public List<String> getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(List<String> hsnCode) {
        this.hsnCode = hsnCode;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdAddress() {
        return adAddress;
    }

    public void setAdAddress(String adAddress) {
        this.adAddress = adAddress;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsAllInvoicesGen() {
        return isAllInvoicesGen;
    }

    public void setIsAllInvoicesGen(String isAllInvoicesGen) {
        this.isAllInvoicesGen = isAllInvoicesGen;
    }

    public String getChaLicenseNo() {
        return chaLicenseNo;
    }

    public void setChaLicenseNo(String chaLicenseNo) {
        this.chaLicenseNo = chaLicenseNo;
    }

    public String getChaNo() {
        return chaNo;
    }

    public void setChaNo(String chaNo) {
        this.chaNo = chaNo;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public String getIsMeis() {
        return isMeis;
    }

    public void setIsMeis(String isMeis) {
        this.isMeis = isMeis;
    }

    public String getIsSentToCha() {
        return isSentToCha;
    }

    public void setIsSentToCha(String isSentToCha) {
        this.isSentToCha = isSentToCha;
    }

    public String getTotalIgst() {
        return totalIgst;
    }

    public void setTotalIgst(String totalIgst) {
        this.totalIgst = totalIgst;
    }

    public String getTotalDuties() {
        return totalDuties;
    }

    public void setTotalDuties(String totalDuties) {
        this.totalDuties = totalDuties;
    }

    public String getTotalGrossWeight() {
        return totalGrossWeight;
    }

    public void setTotalGrossWeight(String totalGrossWeight) {
        this.totalGrossWeight = totalGrossWeight;
    }

    public String getTotalNetWeight() {
        return totalNetWeight;
    }

    public void setTotalNetWeight(String totalNetWeight) {
        this.totalNetWeight = totalNetWeight;
    }

    public String getTotalCess() {
        return totalCess;
    }

    public void setTotalCess(String totalCess) {
        this.totalCess = totalCess;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getPickupStatus() {
        return pickupStatus;
    }

    public void setPickupStatus(String pickupStatus) {
        this.pickupStatus = pickupStatus;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getIsPickupEligible() {
        return isPickupEligible;
    }

    public void setIsPickupEligible(String isPickupEligible) {
        this.isPickupEligible = isPickupEligible;
    }

    public String getIsDiffPickupAdd() {
        return isDiffPickupAdd;
    }

    public void setIsDiffPickupAdd(String isDiffPickupAdd) {
        this.isDiffPickupAdd = isDiffPickupAdd;
    }

    public String getTempSBill() {
        return tempSBill;
    }

    public void setTempSBill(String tempSBill) {
        this.tempSBill = tempSBill;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getPickupByName() {
        return pickupByName;
    }

    public void setPickupByName(String pickupByName) {
        this.pickupByName = pickupByName;
    }

    public String getPickupByUser() {
        return pickupByUser;
    }

    public void setPickupByUser(String pickupByUser) {
        this.pickupByUser = pickupByUser;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }
}
