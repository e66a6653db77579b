/*
 * Carries one status string to apply to a list of docket numbers.
 */
package com.melsato.pmb.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateMultiplePickupStatusReq implements Serializable {
    private String status = "";
    private List<String> docketNo = new ArrayList<>();

    /**
     * The caller's list is stored by reference and replaces the empty ArrayList, so later changes
     * to that list show here, and a null argument leaves docketNo null.
     */
    public UpdateMultiplePickupStatusReq(List<String> docketNo, String status) {
        this.docketNo = docketNo;
        this.status = status;
    }

}
