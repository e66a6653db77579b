/*
 * Pairs one tempSBill with a status string for a single pickup, and null arguments replace the ""
 * defaults.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UpdatePickupStatusReq implements Serializable {
    private String tempSBill = "";
    private String status = "";

    public UpdatePickupStatusReq(String tempSBill, String status) {
        this.tempSBill = tempSBill;
        this.status = status;
    }
}
