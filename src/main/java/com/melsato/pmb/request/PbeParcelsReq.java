package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Body of order/getdataforboxbypbe, sent by PbeLogsAdapter to fetch the parcels of one PBE
 * (docket number tempSBill).
 */
public class PbeParcelsReq implements Serializable {
    private String tempSBill;

    public PbeParcelsReq(String tempSBill) {
        this.tempSBill = tempSBill;
    }
}
