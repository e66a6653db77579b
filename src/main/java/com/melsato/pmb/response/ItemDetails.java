package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One item of an Aramex parcel; desc is its goods description.
 */
public class ItemDetails implements Serializable {
    private String desc = "";

    public String getDesc() {
        return desc;
    }
}
