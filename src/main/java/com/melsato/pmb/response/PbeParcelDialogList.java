package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * A parcel of a PBE as the tracking screens read it: its _id and tracking number.
 */
public class PbeParcelDialogList implements Serializable {
    private String _id = "";
    private String trackingNo = "";

    public String get_id() {
        return _id;
    }

    public String getTrackingNo() {
        return trackingNo;
    }
}
