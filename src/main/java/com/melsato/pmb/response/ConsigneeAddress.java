package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Consignee of a DHL shipment item; countryName is the country's full name.
 */
public class ConsigneeAddress implements Serializable {
    private String name = "";
    private String countryName = "";

    public String getName() {
        return name;
    }

    public String getCountryName() {
        return countryName;
    }
}
