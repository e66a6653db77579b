package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One BNPL account of the profile (ProfileDetails.bnpl / UserData.bnpl). type is "RD Account",
 * "EMS Account" or "Other"; fpo is the FPO's port code.
 */
public class BNPLDetails implements Serializable {
    private String _id = "";
    private String account = "";
    private String type = "";
    private String holder = "";
    private String fpo = "";

    public String getAccount() {
        return account;
    }

    public String getType() {
        return type;
    }

    public String getHolder() {
        return holder;
    }

    public String getFpo() {
        return fpo;
    }

    public String get_id() {
        return _id;
    }
}
