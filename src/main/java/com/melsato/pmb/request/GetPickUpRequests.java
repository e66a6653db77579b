package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Same keys as PickUpSummaryRequest, without a pickup date; page is sent as a JSON number here.
 */
public class GetPickUpRequests implements Serializable {
    private int page;
    private String type = "";

    public GetPickUpRequests(int page, String type) {
        this.page = page;
        this.type = type;
    }
}
