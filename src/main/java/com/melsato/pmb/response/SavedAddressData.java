package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One alternate address of the profile, with the keys AddAlternateAddressReq sends.
 * forShipLabel is text ("true"/"false"); Gson also turns a JSON boolean into that text.
 */
public class SavedAddressData implements Serializable {
    private String _id = "";
    private String address = "";
    private String city = "";
    private String state = "";
    private String pincode = "";
    private String forShipLabel = "";

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getForShipLabel() {
        return forShipLabel;
    }

    public String get_id() {
        return _id;
    }
}
