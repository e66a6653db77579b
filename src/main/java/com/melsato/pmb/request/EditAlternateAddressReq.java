package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Goes to the same endpoint as AddAlternateAddressReq; isEdit true with the saved address's _id
 * in id (as UpdateSignatureReq and ProfileRbiEdfReq do) replaces that address.
 */
public class EditAlternateAddressReq implements Serializable {
    private Boolean isEdit;
    private String id = "";
    private String address = "";
    private String city = "";
    private String state = "";
    private String pincode = "";
    private boolean forShipLabel;

    public EditAlternateAddressReq(Boolean isEdit, String id, String address, String city, String state, String pincode, boolean forShipLabel) {
        this.isEdit = isEdit;
        this.id = id;
        this.address = address;
        this.city = city;
        this.state = state;
        this.pincode = pincode;
        this.forShipLabel = forShipLabel;
    }
}
