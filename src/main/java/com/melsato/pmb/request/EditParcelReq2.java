package com.melsato.pmb.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry per item row in orders. isWebUrl is the PBE choice ("pbe1"/"pbe2") of the consignee
 * tab; each entry repeats it.
 */
public class EditParcelReq2 implements Serializable {
    private List<ParcelUpdateReq2> orders = new ArrayList<>();
    private String isWebUrl = "";

    public EditParcelReq2(List<ParcelUpdateReq2> orders, String isWebUrl) {
        this.orders = orders;
        this.isWebUrl = isWebUrl;
    }
}
