/*
 * Carries the docket number and request type for a declined pickup, with no date.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Body of requestPickup with type "decline".
 */
public class DeclinePickupDate implements Serializable {
    private String tempSBill = "";
    private String type = "";

    public DeclinePickupDate(String tempSBill, String type) {
        this.tempSBill = tempSBill;
        this.type = type;
    }
}
