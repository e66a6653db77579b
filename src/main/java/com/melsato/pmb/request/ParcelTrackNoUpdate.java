package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * id names the parcel whose tracking number is set. ParcelsClickAdapter2 passes the parcel's
 * boxId, ParcelsClickAdapter its _id.
 */
public class ParcelTrackNoUpdate implements Serializable {
    private String id = "";
    private String trackingNo = "";

    public ParcelTrackNoUpdate(String id, String trackingNo) {
        this.id = id;
        this.trackingNo = trackingNo;
    }
}
