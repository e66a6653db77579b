package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One content line of a DHL shipment item.
 */
public class ShipmentContents implements Serializable {
    private String description = "";

    public String getDescription() {
        return description;
    }
}
