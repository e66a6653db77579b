/*
 * Carries a pickup request keyed by tempSBill and type, with either a short or a full set of
 * details. The full form adds the BNPL flag, the agent code and name, and a PickUpAddress.
 */
package com.melsato.pmb.request;

import com.melsato.pmb.response.PickUpAddress;

import java.io.Serializable;

public class RequestPickup implements Serializable {
    private String tempSBill;
    private String type;
    private Boolean isScan;
    private Boolean isBnpl;
    private String agentCode;
    private String name;
    private PickUpAddress pickupAddress;

    /**
     * The short form sets only tempSBill, type and isScan, and leaves isBnpl, agentCode, name and
     * pickupAddress null.
     */
    public RequestPickup(String tempSBill, String type, Boolean isScan) {
        this.tempSBill = tempSBill;
        this.type = type;
        this.isScan = isScan;
    }

    /**
     * In this form isScan comes sixth, after name, while the short form takes it third.
     */
    public RequestPickup(String tempSBill, String type, Boolean isBnpl, String agentCode, String name, Boolean isScan, PickUpAddress pickupAddress) {
        this.tempSBill = tempSBill;
        this.type = type;
        this.isBnpl = isBnpl;
        this.agentCode = agentCode;
        this.name = name;
        this.isScan = isScan;
        this.pickupAddress = pickupAddress;
    }
}
