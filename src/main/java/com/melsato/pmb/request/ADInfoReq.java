package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Body of updateAdDetails: the one AD entry to add, sent as {"adDetails":{adCode,adName,adAddress}}.
 */
public class ADInfoReq implements Serializable {
    private ADDetailsReq adDetails;

    public ADInfoReq(ADDetailsReq adDetails) {
        this.adDetails = adDetails;
    }
}
