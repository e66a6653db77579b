package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * One alternate address. The keys match SavedAddressData, the reply-side view of the same
 * record; forShipLabel is sent as a JSON boolean. Also the element type of
 * UserData.alternateAddress, which Gson may fill.
 */
public class AddAlternateAddressReq implements Serializable {
    private String address = "";
    private String city = "";
    private String state = "";
    private String pincode = "";
    private boolean forShipLabel;

    public AddAlternateAddressReq(String address, String city, String state, String pincode, boolean forShipLabel) {
        this.address = address;
        this.city = city;
        this.state = state;
        this.pincode = pincode;
        this.forShipLabel = forShipLabel;
    }
}
