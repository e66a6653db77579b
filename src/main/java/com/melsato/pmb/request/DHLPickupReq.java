package com.melsato.pmb.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The handover IDs whose pickup is requested. Keeps the caller's list itself.
 */
public class DHLPickupReq implements Serializable {
    private List<String> handoverIDs = new ArrayList<>();

    public DHLPickupReq(List<String> handoverIDs) {
        this.handoverIDs = handoverIDs;
    }
}
