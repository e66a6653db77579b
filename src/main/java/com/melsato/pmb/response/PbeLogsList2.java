/*
 * Holds a fuller record than PbeLogsList: many text fields, one boolean, several string lists and
 * four nested objects, exposed through getters and setters with no logic between them. Every field
 * except statusExp gets a non-null start value, so a freshly built instance yields empty text,
 * empty lists and default nested objects instead of null. Getters hand back the stored list and
 * object references, and setters store the caller's references, so changes made through either
 * side show up in this object. Setters accept null, and once one is used the non-null start values
 * no longer hold for that field.
 */
package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * There is no declared serialVersionUID, so the runtime derives one from the class shape; adding,
 * removing or retyping any field changes it and stops older serialized forms from loading. Java
 * serialization also walks into the nested ExporterDetails, ShippingBillDetails, PickUpAddress and
 * Declarations objects, so each of those must itself be serializable for writing this object to
 * succeed.
 */
public class PbeLogsList2 implements Serializable{
    /**
     * Every text field starts as the empty string, not null, so callers can use a getter result
     * from a new instance without a null check. A setter passed null undoes that for its field.
     */
    private String comm = "", commType = "", commAppliedOn = "", rateType = "";
    /**
     * Amounts and totals such as value, totalIgst and totalCess are kept as text, and no
     * arithmetic or format check happens here. The empty start value is therefore an unset marker,
     * not a zero amount, and callers must handle it before parsing.
     */
    private String adName = "",adAddress = "",_id = "",adCode = "",createdAt = "",status = "",chaLicenseNo = "",value = "",chaName = "",chaAddress = "",lut = "",createdBy = "",isMeis = "",totalIgst = "";
    /**
     * Dates such as leoDate, createdAt and updatedAt are stored as text in whatever format was
     * set, and nothing here parses, validates or orders them.
     */
    private String totalDuties = "",totalGrossWeight = "",totalNetWeight = "",totalCess = "",tempSBill = "",leoDate = "",isAllInvoicesGen = "";
    /**
     * Yes/no style fields such as isSentToCha, isPickup and isPaid are plain Strings. This class
     * neither parses nor restricts their text, so comparisons elsewhere must match the exact text
     * that was stored.
     */
    private String chaNo = "",isSentToCha = "",isPickup = "",isPaid = "",pickupStatus = "",shippingCharges = "",updatedAt = "",isPickupEligible = "";
    private String isDiffPickupAdd = "",lastUpdatedBy = "",pickupDate = "",pickupByName = "",pickupByUser = "", rate = "", isConfirm = "", isOnlyPickup = "";
    private String pickupCharges = "", pickupId = "", documentationCharges = "",isFixed = "",defaultPbeValue = "",updatedIbm = "", isBnpl = "", bnplUsed = "";
    /**
     * This is the only primitive field: it starts false, cannot hold null, and unlike the String
     * flags needs no text comparison.
     */
    private boolean statusExp;

    /**
     * Nested objects are built eagerly with their no-argument constructors each time a
     * PbeLogsList2 is constructed, so those classes must keep such a constructor. The getters
     * return these live objects, and callers may fill them in place.
     */
    private ExporterDetails exporterDetails = new ExporterDetails();
    /**
     * Lists start as empty ArrayLists, so iterating over them on a new instance yields zero
     * elements instead of throwing.
     */
    private List<String> boxIds = new ArrayList<>();
    private List<String> otherServices = new ArrayList<>();
    private ShippingBillDetails shippingBillDetails = new ShippingBillDetails();
    private PickUpAddress pickupAddress = new PickUpAddress();
    private List<String> description = new ArrayList<>();
    private List<String> country = new ArrayList<>();
    private List<String> hsnCode = new ArrayList<>();
    private List<String> receipts = new ArrayList<>();
    private List<String> invoiceNos = new ArrayList<>();
    private List<String> invoiceNoForAgent = new ArrayList<>();
    private Declarations declarations = new Declarations();


    public String getPickupCharges() {
        return pickupCharges;
    }

    public void setPickupCharges(String pickupCharges) {
        this.pickupCharges = pickupCharges;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getIsOnlyPickup() {
        return isOnlyPickup;
    }

    public void setIsOnlyPickup(String isOnlyPickup) {
        this.isOnlyPickup = isOnlyPickup;
    }

    /**
     * Returns the stored list itself, not a copy; callers that must not alter this record should
     * copy it first.
     */
    public List<String> getInvoiceNos() {
        return invoiceNos;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list show
     * through here. Passing null makes getInvoiceNos return null.
     */
    public void setInvoiceNos(List<String> invoiceNos) {
        this.invoiceNos = invoiceNos;
    }

    public List<String> getInvoiceNoForAgent() {
        return invoiceNoForAgent;
    }

    public void setInvoiceNoForAgent(List<String> invoiceNoForAgent) {
        this.invoiceNoForAgent = invoiceNoForAgent;
    }

    public PickUpAddress getPickupAddress() {
        return pickupAddress;
    }

    /**
     * Replacing the nested object discards the default built at construction; null is stored as
     * given.
     */
    public void setPickupAddress(PickUpAddress pickupAddress) {
        this.pickupAddress = pickupAddress;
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

    public List<String> getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(List<String> hsnCode) {
        this.hsnCode = hsnCode;
    }

    public List<String> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<String> receipts) {
        this.receipts = receipts;
    }

    public String getIsAllInvoicesGen() {
        return isAllInvoicesGen;
    }

    public void setIsAllInvoicesGen(String isAllInvoicesGen) {
        this.isAllInvoicesGen = isAllInvoicesGen;
    }

    public String getChaNo() {
        return chaNo;
    }

    public void setChaNo(String chaNo) {
        this.chaNo = chaNo;
    }

    public String getIsSentToCha() {
        return isSentToCha;
    }

    public void setIsSentToCha(String isSentToCha) {
        this.isSentToCha = isSentToCha;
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

    public ShippingBillDetails getShippingBillDetails() {
        return shippingBillDetails;
    }

    public void setShippingBillDetails(ShippingBillDetails shippingBillDetails) {
        this.shippingBillDetails = shippingBillDetails;
    }

    /**
     * Bean tools treat this as the statusExp property because a primitive boolean getter may use
     * the is prefix.
     */
    public boolean isStatusExp() {
        return statusExp;
    }

    public void setStatusExp(boolean statusExp) {
        this.statusExp = statusExp;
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

    /**
     * With the underscore in the accessor names, bean tools see the property as _id, and renaming
     * either accessor changes that property name.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTempSBill() {
        return tempSBill;
    }

    public void setTempSBill(String tempSBill) {
        this.tempSBill = tempSBill;
    }

    public String getLeoDate() {
        return leoDate;
    }

    public void setLeoDate(String leoDate) {
        this.leoDate = leoDate;
    }

    public ExporterDetails getExporterDetails() {
        return exporterDetails;
    }

    public void setExporterDetails(ExporterDetails exporterDetails) {
        this.exporterDetails = exporterDetails;
    }

    public List<String> getBoxIds() {
        return boxIds;
    }

    public void setBoxIds(List<String> boxIds) {
        this.boxIds = boxIds;
    }

    public String getDocumentationCharges() {
        return documentationCharges;
    }

    public void setDocumentationCharges(String documentationCharges) {
        this.documentationCharges = documentationCharges;
    }

    public String getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(String isFixed) {
        this.isFixed = isFixed;
    }

    public String getDefaultPbeValue() {
        return defaultPbeValue;
    }

    public void setDefaultPbeValue(String defaultPbeValue) {
        this.defaultPbeValue = defaultPbeValue;
    }

    public List<String> getOtherServices() {
        return otherServices;
    }

    public void setOtherServices(List<String> otherServices) {
        this.otherServices = otherServices;
    }

    /**
     * Returns the Declarations object built at construction unless a setter replaced it; it is
     * shared, not copied.
     */
    public Declarations getDeclarations() {
        return declarations;
    }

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

    /**
     * comm, commType, commAppliedOn and rateType are independent texts, and setting one does not
     * touch the others. Callers that need them to agree must update them together.
     */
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

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

}
