/*
 * Carries an uploadedFile string tagged with the ieCode and docType it belongs to.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UploadFileForUsersReq implements Serializable {
    private String uploadedFile;
    private String ieCode;
    private String docType;

    /**
     * The parameter order is file, then ieCode, then docType.
     */
    public UploadFileForUsersReq(String uploadedFile, String ieCode, String docType) {
        this.uploadedFile = uploadedFile;
        this.ieCode = ieCode;
        this.docType = docType;
    }
}
