/*
 * Wraps contactPerson and ieCode in a nested data object exposed through the public data field.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UpdateProfileReqSP implements Serializable {
    public UpdateProfileData data;

    public UpdateProfileReqSP(UpdateProfileData data) {
        this.data = data;
    }

    /**
     * Unlike the outer class, this nested UpdateProfileData does not implement Serializable.
     */
    public static class UpdateProfileData {
        String contactPerson;
        String ieCode;

        public UpdateProfileData(String contactPerson, String ieCode) {
            this.contactPerson = contactPerson;
            this.ieCode = ieCode;
        }
    }
}
