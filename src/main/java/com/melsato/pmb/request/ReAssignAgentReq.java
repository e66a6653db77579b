/*
 * Bundles tempSBill, assignedTo, name and type strings for reassigning an agent, and the
 * constructor overwrites every "" default.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class ReAssignAgentReq implements Serializable {
    private String tempSBill = "";
    private String assignedTo = "";
    private String name = "";
    private String type = "";


    public ReAssignAgentReq(String tempSBill, String assignedTo, String name, String type) {
        this.tempSBill = tempSBill;
        this.assignedTo = assignedTo;
        this.name = name;
        this.type = type;
    }
}
