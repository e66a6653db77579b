package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * A pickup address. Pickup requests fill address and pincode; the DHL pickup account of the
 * profile fills companyName, address1, city, state, postCode, name, email and phone.
 */
public class PickUpAddress implements Serializable {
    private String address = "";
    private String pincode = "";
    private String companyName = "";
    private String address1 = "";
    private String city = "";
    private String state = "";
    private String postCode = "";
    private String name = "";
    private String email = "";
    private String phone = "";

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
