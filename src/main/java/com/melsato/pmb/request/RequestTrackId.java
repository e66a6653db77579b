/*
 * Wraps one trackingId string in a serializable object, and the field is package-private.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class RequestTrackId implements Serializable {

    String trackingId;

    public RequestTrackId(String trackingId) {
        this.trackingId = trackingId;
    }
}
