/*
 * Wraps gstin, pan and businessName in a nested data object held in a public field.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UpdateProfileReq implements Serializable {
    public UpdateProfileData data;

    public UpdateProfileReq(UpdateProfileData data) {
        this.data = data;
    }

    /**
     * Only the outer class implements Serializable, so this nested class does not.
     */
    public static class UpdateProfileData {
        String gstin;
        String pan;
        String businessName;

        public UpdateProfileData(String gstin, String pan, String businessName) {
            this.gstin = gstin;
            this.pan = pan;
            this.businessName = businessName;
        }
    }
}
