/*
 * Holds the account, type, holder, fpo and id strings used to update BNPL details.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UpdateBNPLDetailsReq implements Serializable {
    private String account = "";
    private String type = "";
    private String holder = "";
    private String fpo = "";
    private String _id = "";


    /**
     * The id parameter is stored in the field _id, and every "" default is overwritten.
     */
    public UpdateBNPLDetailsReq(String account, String type, String holder, String fpo, String id) {
        this.account = account;
        this.type = type;
        this.holder = holder;
        this.fpo = fpo;
        this._id = id;
    }
}
