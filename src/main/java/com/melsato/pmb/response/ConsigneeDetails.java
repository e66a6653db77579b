/*
 * Holds a parcel receiver's name, business, postal address and contact details as strings,
 * exposing them through getters only. With no setters, the fields change after construction only
 * through reflection, such as a JSON parser's field writes, or through Java deserialization.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * The receiver of a parcel. Every field starts as "", so a fresh instance never returns null.
 */
public class ConsigneeDetails implements Serializable {
    private String name = "";
    private String businessName = "";
    private String address = "";
    private String city = "";
    private String state = "";
    /**
     * zipCode and mobile are text, so leading zeros and signs stay as received.
     */
    private String zipCode = "";
    private String country = "";
    private String mobile = "";
    private String email = "";

    public String getName() {
        return name;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
