package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Goes to the same endpoint as PickupReq, so it uses the same key pickupType.
 */
public class GetAllBookingsReq implements Serializable {
    private String pickupType = "";

    public GetAllBookingsReq(String pickupType) {
        this.pickupType = pickupType;
    }
}
