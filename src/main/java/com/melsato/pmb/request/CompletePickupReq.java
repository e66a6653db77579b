/*
 * Carries the body that closes a pickup: the docket number, the status to set, and a nested
 * checklist object that is sent under the key checklist. Values are fixed at construction, since
 * no field has a setter or getter.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Body of updatepickupstatus after a docket scan: the docket, the new status ("Pickup Done") and
 * the digital checklist.
 */
public class CompletePickupReq implements Serializable {
    /**
     * The "" defaults are overwritten on every constructor call, so passing null sends null, not
     * an empty string.
     */
    private String tempSBill = "";
    private String status = "";
    /**
     * No default here, so a null argument leaves checklist null rather than an empty object.
     */
    private CompletePickupChecklistData checklist;

    public CompletePickupReq(String tempSBill, String status, CompletePickupChecklistData checklist) {
        this.tempSBill = tempSBill;
        this.status = status;
        this.checklist = checklist;
    }

    /**
     * Eleven boxed Booleans, one per checklist tick, then the remarks. All but the last argument
     * are Booleans, so a swap still compiles.
     */
    public static class CompletePickupChecklistData implements Serializable {
        /**
         * Boxed, so each tick has three states: true, false, or null when the caller passes none.
         */
        private Boolean isPacketListWithSign;
        private Boolean isCountParcels;
        private Boolean isShipLabelOnParcel;
        private Boolean isCNFormOnParcel;
        private Boolean isTakenPBECopies;
        private Boolean isTakenExportInvoice;
        private Boolean isAuthorityLetter;
        private Boolean isTakenEDFCopies;
        private Boolean isTakenCertificates;
        private Boolean isLUT;
        private Boolean isOther;
        private String remarks = "";

        /**
         * Each argument goes to the field of the same name, in declaration order.
         */
        public CompletePickupChecklistData(Boolean isPacketListWithSign, Boolean isCountParcels, Boolean isShipLabelOnParcel, Boolean isCNFormOnParcel, Boolean isTakenPBECopies, Boolean isTakenExportInvoice, Boolean isAuthorityLetter, Boolean isTakenEDFCopies, Boolean isTakenCertificates, Boolean isLUT, Boolean isOther, String remarks) {
            this.isPacketListWithSign = isPacketListWithSign;
            this.isCountParcels = isCountParcels;
            this.isShipLabelOnParcel = isShipLabelOnParcel;
            this.isCNFormOnParcel = isCNFormOnParcel;
            this.isTakenPBECopies = isTakenPBECopies;
            this.isTakenExportInvoice = isTakenExportInvoice;
            this.isAuthorityLetter = isAuthorityLetter;
            this.isTakenEDFCopies = isTakenEDFCopies;
            this.isTakenCertificates = isTakenCertificates;
            this.isLUT = isLUT;
            this.isOther = isOther;
            this.remarks = remarks;
        }
    }
}
