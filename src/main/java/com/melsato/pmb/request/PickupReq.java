/*
 * Pairs a pickupType with a filter string in one serializable value, and null arguments replace
 * the "" defaults.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class PickupReq implements Serializable {
    private String pickupType = "";
    private String filter = "";


    public PickupReq(String pickupType, String filter) {
        this.pickupType = pickupType;
        this.filter = filter;
    }
}
