/*
 * Holds twelve text fields as a serializable bean, each with a getter and setter that store and
 * return the value unchanged and touch no other field. All start as empty strings, so reads never
 * yield null unless a setter was given null.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class ProfileRBIEDFDetails implements Serializable {

    /**
     * Dates such as rbiApprovalDate and updatedAt are kept as text with no format check. Any
     * parsing, and the empty-string default, are left to the caller.
     */
    private String acuPayment="",rbiApprovalNo="",rbiApprovalDate="",categoryOfExporter="",modeOfRealisation="",
            natureOfContract="",exporterDeclaration="",thirdPartyName="",updatedAt="",thirdPartyAddress="",_id="",userId="";

    public String getAcuPayment()
    {
        return acuPayment;
    }

    public void setAcuPayment(String acuPayment)
    {
        this.acuPayment = acuPayment;
    }

    public String getRbiApprovalNo()
    {
        return rbiApprovalNo;
    }

    public void setRbiApprovalNo(String rbiApprovalNo)
    {
        this.rbiApprovalNo = rbiApprovalNo;
    }

    public String getRbiApprovalDate()
    {
        return rbiApprovalDate;
    }

    public void setRbiApprovalDate(String rbiApprovalDate)
    {
        this.rbiApprovalDate = rbiApprovalDate;
    }

    public String getCategoryOfExporter()
    {
        return categoryOfExporter;
    }

    public void setCategoryOfExporter(String categoryOfExporter)
    {
        this.categoryOfExporter = categoryOfExporter;
    }

    public String getModeOfRealisation()
    {
        return modeOfRealisation;
    }

    public void setModeOfRealisation(String modeOfRealisation)
    {
        this.modeOfRealisation = modeOfRealisation;
    }

    public String getNatureOfContract()
    {
        return natureOfContract;
    }

    public void setNatureOfContract(String natureOfContract)
    {
        this.natureOfContract = natureOfContract;
    }

    public String getExporterDeclaration()
    {
        return exporterDeclaration;
    }

    public void setExporterDeclaration(String exporterDeclaration)
    {
        this.exporterDeclaration = exporterDeclaration;
    }

    public String getThirdPartyName()
    {
        return thirdPartyName;
    }

    public void setThirdPartyName(String thirdPartyName)
    {
        this.thirdPartyName = thirdPartyName;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public String getThirdPartyAddress()
    {
        return thirdPartyAddress;
    }

    public void setThirdPartyAddress(String thirdPartyAddress)
    {
        this.thirdPartyAddress = thirdPartyAddress;
    }

    /**
     * The getter and setter keep the field's leading underscore, so this value is reached as
     * get_id and set_id rather than getId.
     */
    public String get_id()
    {
        return _id;
    }

    public void set_id(String _id)
    {
        this._id = _id;
    }

    /**
     * userId is a separate string from _id; setting one does not change the other.
     */
    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
