/*
 * Wraps a single tracking identifier string, empty until set, as a serializable bean.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class TrackingDetails implements Serializable
{
    private String trackingId="";

    public String getTrackingId()
    {
        return trackingId;
    }

    public void setTrackingId(String trackingId)
    {
        this.trackingId = trackingId;
    }
}
