/*
 * Holds one user's profile as a flat bean: many String fields, two nested objects and six lists,
 * each reached through a plain getter and setter pair with no validation, conversion or side
 * effects. Every String starts empty and every object or list field starts as a fresh instance, so
 * a newly built object returns no null until a setter is handed null. Getters return the stored
 * references themselves and setters keep the reference they receive, so the caller and this object
 * share the same mutable lists and nested objects. Java serialization of the whole object also
 * needs each nested and element type to be serializable.
 */
package com.melsato.pmb.response;

import com.melsato.pmb.request.AddAlternateAddressReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape;
 * adding, removing or renaming a field changes it, and bytes written before such a change no
 * longer read back into the new class.
 */
public class UserData implements Serializable {

    /**
     * Both nested objects are built eagerly, so getDeclarations and getPickupAddress return an
     * object on a new instance, and a caller can fill them in place without calling a setter
     * first.
     */
    private Declarations declarations = new Declarations();
    private PickUpAddress pickupAddress = new PickUpAddress();
    /**
     * Each String field below starts as an empty string rather than null, so a call such as
     * getAutoRenewal().equals(x) does not throw on a new object; it only throws after a setter has
     * stored null.
     */
    private String autoRenewal = "";
    private String currentPlan = "";
    private String planType = "";
    /**
     * Fields whose names suggest counts, flags or amounts, such as usersCount, isActive and rate,
     * are still plain text here; any numeric or boolean use needs parsing by the caller, including
     * deciding what to do while the field is still at its default.
     */
    private String usersCount = "";
    private String idProof = "";
    private String fpoCode = "";
    private String gstinType = "";
    private String gstin = "";
    private String adh = "";
    private String psp = "";
    private String pan = "";
    private String tan = "";
    private String isActive = "";
    private String createdAt = "";
    private String apiIsInUse = "";
    private String rate = "";
    private String isIntFeePaid = "";
    private String referredBy = "";
    private String invoiceTerms = "";
    private String igstPayment = "";
    private String buyerDetails = "";
    private String logo = "";
    /**
     * csb5 and csb2 each have an ID, a VerifiedBy and a Verified field, but only csb5 also has an
     * updated-at field (csb5updatedAt, further down); nothing here ties the members of a group
     * together, so callers must keep them consistent.
     */
    private String csb5ID = "";
    private String csb5VerifiedBy = "";
    private String csb5Verified = "";
    private String csb2ID = "";
    private String csb2VerifiedBy = "";
    private String csb2Verified = "";
    private String dhlAccountStatus = "";
    private String online = "";
    private String defaultPbeValue = "";
    private String lut = "";
    private String defaultCarrier = "";
    private String dhlSignedForm = "";
    private String isPickupAddress = "";
    /**
     * The field and its accessors get_id and set_id keep the leading underscore in their names;
     * renaming the field or the accessors changes the property name that any name-based mapping
     * sees.
     */
    private String _id = "";
    /**
     * statecode here and stateCode further down are two separate fields with their own accessors;
     * writing one leaves the other unchanged, so readers must use whichever one was filled.
     */
    private String statecode = "";
    private String name = "";
    private String email = "";
    private String ieCode = "";
    private String mobile = "";
    private String userType = "";
    private String certificate = "";
    private String address = "";
    private String pin = "";
    private String city = "";
    private String isWebUrl = "";
    private String adAddress = "";
    private String adCode = "";
    private String adName = "";
    private String state = "";
    private String stateCode = "";
    private String approvedBy = "";
    private String approvedDate = "";
    private String contactPerson = "";
    private String csb5updatedAt = "";
    private String businessName = "";
    /**
     * authKey and authKeyGenTime are stored and returned exactly as given, with no link between
     * them: setting a new key does not update its time.
     */
    private String authKey = "";
    private String authKeyGenTime = "";
    /**
     * Each list starts as an empty ArrayList, so a loop over it on a new object runs zero times
     * instead of failing; the setters below can replace a list with any List, including an
     * unmodifiable one or null.
     */
    private List<String> roles = new ArrayList<>();
    private List<String> url = new ArrayList<>();
    private List<String> pickupLocation = new ArrayList<>();
    private List<SignatureData> authSignatory = new ArrayList<>();
    /**
     * The elements use AddAlternateAddressReq from the request package rather than a response
     * type, so a change to that class also changes the shape of this response.
     */
    private List<AddAlternateAddressReq> alternateAddress = new ArrayList<>();
    private List<BNPLDetails> bnpl = new ArrayList<>();

    public Declarations getDeclarations() {
        return declarations;
    }

    /**
     * Stores the given reference without copying it, so later changes the caller makes to that
     * object appear here; passing null makes getDeclarations return null from then on.
     */
    public void setDeclarations(Declarations declarations) {
        this.declarations = declarations;
    }

    /**
     * Returns the live nested object, so edits made through it change this UserData directly.
     */
    public PickUpAddress getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(PickUpAddress pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getAutoRenewal() {
        return autoRenewal;
    }

    public void setAutoRenewal(String autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    public String getCurrentPlan() {
        return currentPlan;
    }

    public void setCurrentPlan(String currentPlan) {
        this.currentPlan = currentPlan;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getUsersCount() {
        return usersCount;
    }

    public void setUsersCount(String usersCount) {
        this.usersCount = usersCount;
    }

    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public String getFpoCode() {
        return fpoCode;
    }

    public void setFpoCode(String fpoCode) {
        this.fpoCode = fpoCode;
    }

    public String getGstinType() {
        return gstinType;
    }

    public void setGstinType(String gstinType) {
        this.gstinType = gstinType;
    }

    public String getGstin() {
        return gstin;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public String getAdh() {
        return adh;
    }

    public void setAdh(String adh) {
        this.adh = adh;
    }

    public String getPsp() {
        return psp;
    }

    public void setPsp(String psp) {
        this.psp = psp;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getTan() {
        return tan;
    }

    public void setTan(String tan) {
        this.tan = tan;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getApiIsInUse() {
        return apiIsInUse;
    }

    public void setApiIsInUse(String apiIsInUse) {
        this.apiIsInUse = apiIsInUse;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getIsIntFeePaid() {
        return isIntFeePaid;
    }

    public void setIsIntFeePaid(String isIntFeePaid) {
        this.isIntFeePaid = isIntFeePaid;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(String referredBy) {
        this.referredBy = referredBy;
    }

    public String getInvoiceTerms() {
        return invoiceTerms;
    }

    public void setInvoiceTerms(String invoiceTerms) {
        this.invoiceTerms = invoiceTerms;
    }

    public String getIgstPayment() {
        return igstPayment;
    }

    public void setIgstPayment(String igstPayment) {
        this.igstPayment = igstPayment;
    }

    public String getBuyerDetails() {
        return buyerDetails;
    }

    public void setBuyerDetails(String buyerDetails) {
        this.buyerDetails = buyerDetails;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCsb5ID() {
        return csb5ID;
    }

    public void setCsb5ID(String csb5ID) {
        this.csb5ID = csb5ID;
    }

    public String getCsb5VerifiedBy() {
        return csb5VerifiedBy;
    }

    public void setCsb5VerifiedBy(String csb5VerifiedBy) {
        this.csb5VerifiedBy = csb5VerifiedBy;
    }

    public String getCsb5Verified() {
        return csb5Verified;
    }

    public void setCsb5Verified(String csb5Verified) {
        this.csb5Verified = csb5Verified;
    }

    public String getCsb2ID() {
        return csb2ID;
    }

    public void setCsb2ID(String csb2ID) {
        this.csb2ID = csb2ID;
    }

    public String getCsb2VerifiedBy() {
        return csb2VerifiedBy;
    }

    public void setCsb2VerifiedBy(String csb2VerifiedBy) {
        this.csb2VerifiedBy = csb2VerifiedBy;
    }

    public String getCsb2Verified() {
        return csb2Verified;
    }

    public void setCsb2Verified(String csb2Verified) {
        this.csb2Verified = csb2Verified;
    }

    public String getDhlAccountStatus() {
        return dhlAccountStatus;
    }

    public void setDhlAccountStatus(String dhlAccountStatus) {
        this.dhlAccountStatus = dhlAccountStatus;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getDefaultPbeValue() {
        return defaultPbeValue;
    }

    public void setDefaultPbeValue(String defaultPbeValue) {
        this.defaultPbeValue = defaultPbeValue;
    }

    public String getLut() {
        return lut;
    }

    public void setLut(String lut) {
        this.lut = lut;
    }

    public String getDefaultCarrier() {
        return defaultCarrier;
    }

    public void setDefaultCarrier(String defaultCarrier) {
        this.defaultCarrier = defaultCarrier;
    }

    public String getDhlSignedForm() {
        return dhlSignedForm;
    }

    public void setDhlSignedForm(String dhlSignedForm) {
        this.dhlSignedForm = dhlSignedForm;
    }

    public String getIsPickupAddress() {
        return isPickupAddress;
    }

    public void setIsPickupAddress(String isPickupAddress) {
        this.isPickupAddress = isPickupAddress;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getStatecode() {
        return statecode;
    }

    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIeCode() {
        return ieCode;
    }

    public void setIeCode(String ieCode) {
        this.ieCode = ieCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIsWebUrl() {
        return isWebUrl;
    }

    public void setIsWebUrl(String isWebUrl) {
        this.isWebUrl = isWebUrl;
    }

    public String getAdAddress() {
        return adAddress;
    }

    public void setAdAddress(String adAddress) {
        this.adAddress = adAddress;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getCsb5updatedAt() {
        return csb5updatedAt;
    }

    public void setCsb5updatedAt(String csb5updatedAt) {
        this.csb5updatedAt = csb5updatedAt;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAuthKeyGenTime() {
        return authKeyGenTime;
    }

    public void setAuthKeyGenTime(String authKeyGenTime) {
        this.authKeyGenTime = authKeyGenTime;
    }

    /**
     * Returns the stored list itself, not a copy: on a new object, getRoles().add("x") raises
     * getRoles().size() from 0 to 1.
     */
    public List<String> getRoles() {
        return roles;
    }

    /**
     * Keeps the caller's list as is; if that list is unmodifiable, a later getRoles().add(...)
     * throws UnsupportedOperationException.
     */
    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public List<String> getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(List<String> pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public List<SignatureData> getAuthSignatory() {
        return authSignatory;
    }

    public void setAuthSignatory(List<SignatureData> authSignatory) {
        this.authSignatory = authSignatory;
    }

    /**
     * Returns the live list, so adding or removing an address through it changes this object
     * without any call to setAlternateAddress.
     */
    public List<AddAlternateAddressReq> getAlternateAddress() {
        return alternateAddress;
    }

    public void setAlternateAddress(List<AddAlternateAddressReq> alternateAddress) {
        this.alternateAddress = alternateAddress;
    }

    /**
     * Returns the list last stored by setBnpl, or the initial empty list if setBnpl was never
     * called.
     */
    public List<BNPLDetails> getBnpl() {
        return bnpl;
    }

    /**
     * Once null is stored here, getBnpl returns null, and a caller that loops over the result
     * throws NullPointerException.
     */
    public void setBnpl(List<BNPLDetails> bnpl) {
        this.bnpl = bnpl;
    }
}
