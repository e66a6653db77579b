/*
 * Wraps a single shipment identifier string, empty until set, as a serializable bean.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class ShipmentID implements Serializable
{
    private String shipmentID="";

    public String getShipmentID()
    {
        return shipmentID;
    }

    public void setShipmentID(String shipmentID)
    {
        this.shipmentID = shipmentID;
    }
}
