/*
 * Wraps the shipment IDs of a CSB request in one named array.
 */
package com.melsato.pmb.request;

import com.melsato.pmb.response.ShipmentID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sent as {"shipmentIDs":[{"shipmentID":"..."}, ...]}. Keeps the caller's list itself.
 */
public class CsbShipmentsReq implements Serializable {
    /**
     * The constructor replaces this empty list, so a null argument sends null.
     */
    private List<ShipmentID> shipmentIDs = new ArrayList<>();

    public CsbShipmentsReq(List<ShipmentID> shipmentIDs) {
        this.shipmentIDs = shipmentIDs;
    }
}
