package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * The page number travels as text. isDhl is null (and so left out of the JSON) when the short
 * constructor is used.
 */
public class GetAllParcelsReq implements Serializable {
    private String page;
    private Boolean isDhl;

    public GetAllParcelsReq(String page, Boolean isDhl) {
        this.page = page;
        this.isDhl = isDhl;
    }

    public GetAllParcelsReq(String page) {
        this.page = page;
    }
}
