/*
 * Represents one CSB list entry as serializable text: type, number and date, weight, charge and
 * value totals, handover details, status, creator and a list of ShipmentID objects. Every String
 * field starts as "" and the shipment list as an empty ArrayList, so a new object reads as empty
 * rather than null. Accessors only read and assign fields.
 */
package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CsbListResp implements Serializable {
    private String csbType = "";
    /**
     * Totals are text, and Double.parseDouble on the default "" throws NumberFormatException.
     * Nothing here sums shipmentIDs into these totals.
     */
    private String totalWeight = "";
    private String totalCharges = "";
    private String totalValue = "";
    private String csbNumber = "";
    private String csbDate = "";
    /**
     * packetList and shipmentInvoice are single strings, not lists, unlike shipmentIDs.
     */
    private String packetList = "";
    private String shipmentInvoice = "";
    private String _id = "";
    private String handoverNote = "";
    private String handoverID = "";
    private String status = "";
    private String ieCode = "";
    private String createdBy = "";
    private String createdAt = "";
    /**
     * Kept apart from csbDate and createdAt; nothing here orders or compares the three dates.
     */
    private String actualPickupDate = "";
    /**
     * Starts empty; Java serialization writes each element, so ShipmentID must be serializable.
     */
    private List<ShipmentID> shipmentIDs = new ArrayList<>();

    public String getCsbType() {
        return csbType;
    }

    public void setCsbType(String csbType) {
        this.csbType = csbType;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getTotalCharges() {
        return totalCharges;
    }

    public void setTotalCharges(String totalCharges) {
        this.totalCharges = totalCharges;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public String getCsbNumber() {
        return csbNumber;
    }

    public void setCsbNumber(String csbNumber) {
        this.csbNumber = csbNumber;
    }

    public String getCsbDate() {
        return csbDate;
    }

    public void setCsbDate(String csbDate) {
        this.csbDate = csbDate;
    }

    public String getPacketList() {
        return packetList;
    }

    public void setPacketList(String packetList) {
        this.packetList = packetList;
    }

    public String getShipmentInvoice() {
        return shipmentInvoice;
    }

    public void setShipmentInvoice(String shipmentInvoice) {
        this.shipmentInvoice = shipmentInvoice;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getHandoverNote() {
        return handoverNote;
    }

    public void setHandoverNote(String handoverNote) {
        this.handoverNote = handoverNote;
    }

    public String getHandoverID() {
        return handoverID;
    }

    public void setHandoverID(String handoverID) {
        this.handoverID = handoverID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIeCode() {
        return ieCode;
    }

    public void setIeCode(String ieCode) {
        this.ieCode = ieCode;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the live list, so getShipmentIDs().add(x) on a fresh object makes its size 1.
     * setShipmentIDs stores the given list itself, and passing null makes this getter return null.
     */
    public List<ShipmentID> getShipmentIDs() {
        return shipmentIDs;
    }

    public void setShipmentIDs(List<ShipmentID> shipmentIDs) {
        this.shipmentIDs = shipmentIDs;
    }

    public String getActualPickupDate() {
        return actualPickupDate;
    }

    public void setActualPickupDate(String actualPickupDate) {
        this.actualPickupDate = actualPickupDate;
    }
}
