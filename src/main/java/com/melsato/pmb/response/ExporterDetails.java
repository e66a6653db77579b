/*
 * Holds an exporter's trade, tax and bank identifiers, plus name, contact and address, as
 * read-only values along with one boolean flag. Only getters exist, so values arrive through
 * reflective writes such as a JSON parser's.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * The exporter of a parcel or pickup. Strings start as "" (callers compare them with
 * equalsIgnoreCase); isWebUrl is a JSON boolean read through isWebUrl().
 */
public class ExporterDetails implements Serializable {
    private String ieCode = "";
    private String name = "";
    private String mobile = "";
    private String address = "";
    private String city = "";
    /**
     * pin is text, which keeps any leading zero.
     */
    private String pin = "";
    private String gstin = "";
    private String gstinType = "";
    private String adCode = "";
    private String adName = "";
    private String adAddress = "";
    /**
     * A primitive that starts false, so a reply without this key reads as false; unlike the
     * strings, it has no empty-text default.
     */
    private boolean isWebUrl;

    public String getIeCode() {
        return ieCode;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPin() {
        return pin;
    }

    public String getGstin() {
        return gstin;
    }

    public String getGstinType() {
        return gstinType;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdAddress() {
        return adAddress;
    }

    public boolean isWebUrl() {
        return isWebUrl;
    }
}
