/*
 * Wraps a single shipmentId string in a serializable request object.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class PrintLabelAramexReq implements Serializable {
    private String shipmentId;

    public PrintLabelAramexReq(String shipmentId) {
        this.shipmentId = shipmentId;
    }
}
