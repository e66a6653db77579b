/*
 * Gathers the RBI and EDF profile details of an exporter into one serializable value set by a
 * single constructor: approval number and date, mode of realisation, exporter category, contract
 * nature, declaration, acuPayment, third-party name and address, an isEdit flag and an id.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class ProfileRbiEdfReq implements Serializable {
    private String rbiApprovalNo;
    private String modeOfRealisation;
    private String categoryOfExporter;
    private String natureOfContract;
    private String exporterDeclaration;
    private String acuPayment;
    private String thirdPartyName;
    private String thirdPartyAddress;
    /**
     * This field is a boxed Boolean, so it can hold null as well as true or false.
     */
    private Boolean isEdit;
    private String id;
    private String rbiApprovalDate;


    /**
     * Ten positional Strings come in an order where rbiApprovalDate follows id at the very end,
     * well away from rbiApprovalNo, and two swapped arguments still compile.
     */
    public ProfileRbiEdfReq(String rbiApprovalNo, String modeOfRealisation, String categoryOfExporter, String natureOfContract, String exporterDeclaration, String acuPayment, String thirdPartyName, String thirdPartyAddress, Boolean isEdit, String id, String rbiApprovalDate) {
        this.rbiApprovalNo = rbiApprovalNo;
        this.modeOfRealisation = modeOfRealisation;
        this.categoryOfExporter = categoryOfExporter;
        this.natureOfContract = natureOfContract;
        this.exporterDeclaration = exporterDeclaration;
        this.acuPayment = acuPayment;
        this.thirdPartyName = thirdPartyName;
        this.thirdPartyAddress = thirdPartyAddress;
        this.isEdit = isEdit;
        this.id = id;
        this.rbiApprovalDate = rbiApprovalDate;
    }
}
