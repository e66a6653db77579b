/*
 * Carries a signature update made of img, name, designation, a boxed isEdit flag and an id.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UpdateSignatureReq implements Serializable {
    private String img;
    private String name;
    private String designation;
    private Boolean isEdit;
    private String id;

    /**
     * isEdit is a Boolean object and may be passed as null.
     */
    public UpdateSignatureReq(String img, String name, String designation, Boolean isEdit, String id) {
        this.img = img;
        this.name = name;
        this.designation = designation;
        this.isEdit = isEdit;
        this.id = id;
    }
}
