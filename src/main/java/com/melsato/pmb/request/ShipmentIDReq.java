/*
 * Wraps one shipmentID string, and a null argument replaces the "" default.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class ShipmentIDReq implements Serializable {
    private String shipmentID = "";

    public ShipmentIDReq(String shipmentID) {
        this.shipmentID = shipmentID;
    }
}
