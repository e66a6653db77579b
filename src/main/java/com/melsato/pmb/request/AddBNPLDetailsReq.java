package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Same keys as UpdateBNPLDetailsReq plus isNew, which is true when a new BNPL account is added
 * rather than an existing one (named by _id) updated. Both go to the updateBnpl endpoint.
 */
public class AddBNPLDetailsReq implements Serializable {
    private String account = "";
    private String type = "";
    private String holder = "";
    private String fpo = "";
    private String _id = "";
    private Boolean isNew;

    public AddBNPLDetailsReq(String account, String type, String holder, String fpo, String id, Boolean isNew) {
        this.account = account;
        this.type = type;
        this.holder = holder;
        this.fpo = fpo;
        this._id = id;
        this.isNew = isNew;
    }
}
