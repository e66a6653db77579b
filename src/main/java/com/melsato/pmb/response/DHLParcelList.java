/*
 * Holds one parcel record from a shipping response as plain fields with getters and setters, and
 * no logic beyond storage. The constructor fills every text field with an empty string and creates
 * a pickup address, a shipper address, a label and an empty item list. A fresh instance therefore
 * answers each getter with a non-null value until a setter stores null. Getters hand back the
 * stored references, so callers read and change the nested objects and the list in place.
 */
package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also writes the nested address, label and item objects, so their types must
 * be serializable or writing fails with NotSerializableException once they are non-null.
 */
public class DHLParcelList implements Serializable {
    private PickUpAddress pickupAddress;
    private ShipperAddress shipperAddress;

    private String status;
    private String createdAt;
    /**
     * This flag, isEdited and isLabelGeneartedOnce are held as text rather than booleans, so
     * callers test them by string comparison; a new instance holds "" rather than any yes or no
     * value.
     */
    private String isSentToCha;
    private String labelUrl;
    private String csbType;
    private String pickupAccountId;
    private String handoverID;
    private String isEdited;
    private String isLabelGeneartedOnce;
    private String _id;
    private String shippingCharges;
    private String handoverMethod;
    /**
     * Defaults to an empty ArrayList; setShipmentItems stores the caller's list object itself, not
     * a copy, so later changes to that list show up here.
     */
    private List<ShipmentItems> shipmentItems;
    private String trackingNo;
    private Label label;


    /**
     * Pre-filling every field means a call such as getTrackingNo().isEmpty() on a new instance
     * returns true instead of throwing.
     */
    public DHLParcelList() {
        this.pickupAddress = new PickUpAddress();
        this.shipperAddress = new ShipperAddress();
        this.label = new Label();
        this.status = "";
        this.createdAt = "";
        this.isSentToCha = "";
        this.labelUrl = "";
        this.csbType = "";
        this.pickupAccountId = "";
        this.handoverID = "";
        this.isEdited = "";
        this.isLabelGeneartedOnce = "";
        this._id = "";
        this.shippingCharges = "";
        this.handoverMethod = "";
        this.trackingNo = "";
        this.shipmentItems = new ArrayList<>();
    }

    public String getTrackingNo() {
        return trackingNo;
    }

    public void setTrackingNo(String trackingNo) {
        this.trackingNo = trackingNo;
    }

    public PickUpAddress getPickupAddress() {
        return pickupAddress;
    }

    /**
     * Replaces the default PickUpAddress; a null argument is stored as given, so getPickupAddress
     * can then return null.
     */
    public void setPickupAddress(PickUpAddress pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public ShipperAddress getShipperAddress() {
        return shipperAddress;
    }

    public void setShipperAddress(ShipperAddress shipperAddress) {
        this.shipperAddress = shipperAddress;
    }

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getIsSentToCha() {
        return isSentToCha;
    }

    public void setIsSentToCha(String isSentToCha) {
        this.isSentToCha = isSentToCha;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getCsbType() {
        return csbType;
    }

    public void setCsbType(String csbType) {
        this.csbType = csbType;
    }

    public String getPickupAccountId() {
        return pickupAccountId;
    }

    public void setPickupAccountId(String pickupAccountId) {
        this.pickupAccountId = pickupAccountId;
    }

    public String getHandoverID() {
        return handoverID;
    }

    public void setHandoverID(String handoverID) {
        this.handoverID = handoverID;
    }

    public String getIsEdited() {
        return isEdited;
    }

    public void setIsEdited(String isEdited) {
        this.isEdited = isEdited;
    }

    public String getIsLabelGeneartedOnce() {
        return isLabelGeneartedOnce;
    }

    public void setIsLabelGeneartedOnce(String isLabelGeneartedOnce) {
        this.isLabelGeneartedOnce = isLabelGeneartedOnce;
    }

    /**
     * get_id and set_id keep the leading underscore, so under JavaBeans naming the property is
     * "_id", matching the field.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public String getHandoverMethod() {
        return handoverMethod;
    }

    public void setHandoverMethod(String handoverMethod) {
        this.handoverMethod = handoverMethod;
    }

    /**
     * Returns the live list, so adding or removing through it changes this record's items.
     */
    public List<ShipmentItems> getShipmentItems() {
        return shipmentItems;
    }

    public void setShipmentItems(List<ShipmentItems> shipmentItems) {
        this.shipmentItems = shipmentItems;
    }
}
