/*
 * Holds a user's profile as a serializable bean. It has several dozen text fields plus nested
 * address, declaration and subscription objects and several lists, each with a plain getter and
 * setter pair. No method reads or changes any field other than its own, so callers may fill and
 * read fields in any order. Every field starts non-null (empty strings, empty lists, fresh nested
 * objects), so a new instance can be read without null checks until a setter is passed null.
 * Setters store the given reference as is and getters return it, so a list or nested object is
 * shared with whoever set or fetched it rather than copied.
 */
package com.melsato.pmb.response;

import com.melsato.pmb.request.ADDetailsReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Serializable lets instances go through Java serialization. That process also walks
 * every nested object and list element held in the fields below, so each of those objects must
 * itself be serializable for the write to succeed.
 */
public class ProfileDetails implements Serializable
{
    /**
     * Created up front so getDeclarations on a new profile returns an object instead of null.
     * Calling setDeclarations discards this default instance in favour of the caller's.
     */
    private Declarations declarations = new Declarations();
    /**
     * Same up-front default for the pickup address. The separate String field isPickupAddress is
     * not tied to this object, so setting one leaves the other unchanged.
     */
    private PickUpAddress pickupAddress= new PickUpAddress();
    /**
     * Every text field is a String defaulting to empty, including those holding counts, flags,
     * dates and amounts such as usersCount, isActive, createdAt, approvedDate and rate. Nothing
     * here parses or checks format, so a caller needing a number must convert it and handle the
     * empty default; for example, Integer.parseInt(getUsersCount()) on a new instance throws
     * NumberFormatException. The pairs statecode/stateCode and referredBy/refBy are distinct
     * fields with their own accessors, so writing one leaves the other at its own value.
     */
    private String autoRenewal="",currentPlan="",planType="",usersCount="",idProof="",fpoCode="",gstinType="",gstin="",adh="",
            psp="",pan="",tan="",isActive="",createdAt="",referredBy="",invoiceTerms="",igstPayment="",logo="",csb5ID="",
            csb5VerifiedBy="",csb5Verified="",csb2ID="",csb2VerifiedBy="",dhlAccountStatus="",csb2Verified="",online="",
            lut="",defaultCarrier="",dhlSignedForm="",statecode="",name="",email="",ieCode="",mobile="",certificate="",
            address="",pin="",city="",isWebUrl="",adAddress="",adCode="",adName="",state="",stateCode="",approvedBy="",
            approvedDate="",contactPerson="",csb5updatedAt="",buyerDetails="",lastEmail="",lastMobile="",refBy="",
            businessName="",isPickupAddress="",chaNo="",licenseNo="",chaAddress="",rate="",isIntFeePaid="",defaultPbeValue="";

    /**
     * The element type comes from the request package, so the same bean shape appears on both
     * sides. The list starts empty and is replaced, not copied, by setAdDetails.
     */
    private List<ADDetailsReq> adDetails= new ArrayList<ADDetailsReq>();
    /**
     * Starts empty; getAuthSignatory hands out this same list, so entries added through it become
     * part of this profile.
     */
    private List<SignatureData> authSignatory= new ArrayList<SignatureData>();
    private List<ServiceProvidersData> serviceProviders= new ArrayList<ServiceProvidersData>();
    /**
     * Unlike every other field this one is public, so code can read or replace it directly without
     * calling getSubscription or setSubscription. Both routes see the same reference, and a direct
     * assignment of null bypasses any accessor.
     */
    public UserWalletSubscription.UserWalletSubscriptionDetails subscription = new UserWalletSubscription.UserWalletSubscriptionDetails();
    private List<SavedAddressData> alternateAddress= new ArrayList<SavedAddressData>();
    /**
     * Both string lists start empty and are handed out by reference, so adding to the list
     * returned by getUrl or getPickupLocation changes this profile's contents.
     */
    private List<String> url= new ArrayList<String>();
    private List<String> pickupLocation= new ArrayList<String>();
    /**
     * Starts empty; getBnpl returns this same list rather than a copy.
     */
    private List<BNPLDetails> bnpl = new ArrayList<BNPLDetails>();




    public Declarations getDeclarations()
    {
        return declarations;
    }

    public void setDeclarations(Declarations declarations)
    {
        this.declarations = declarations;
    }

    public String getChaAddress()
    {
        return chaAddress;
    }

    /**
     * Like every String setter here, it accepts null. After that, getChaAddress returns null
     * instead of the empty default, so readers that relied on the non-null start must check again.
     */
    public void setChaAddress(String chaAddress)
    {
        this.chaAddress = chaAddress;
    }

    public String getLicenseNo()
    {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo)
    {
        this.licenseNo = licenseNo;
    }

    public String getIsPickupAddress()
    {
        return isPickupAddress;
    }

    public void setIsPickupAddress(String isPickupAddress)
    {
        this.isPickupAddress = isPickupAddress;
    }

    public String getChaNo()
    {
        return chaNo;
    }

    public void setChaNo(String chaNo)
    {
        this.chaNo = chaNo;
    }

    /**
     * Returns the live nested object, so editing its fields changes this profile without calling
     * setPickupAddress.
     */
    public PickUpAddress getPickupAddress()
    {
        return pickupAddress;
    }

    public void setPickupAddress(PickUpAddress pickupAddress)
    {
        this.pickupAddress = pickupAddress;
    }

    public List<ADDetailsReq> getAdDetails()
    {
        return adDetails;
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference are visible
     * through the other. Passing null makes getAdDetails return null.
     */
    public void setAdDetails(List<ADDetailsReq> adDetails)
    {
        this.adDetails = adDetails;
    }

    public String getAutoRenewal()
    {
        return autoRenewal;
    }

    public void setAutoRenewal(String autoRenewal)
    {
        this.autoRenewal = autoRenewal;
    }

    public String getCurrentPlan()
    {
        return currentPlan;
    }

    public void setCurrentPlan(String currentPlan)
    {
        this.currentPlan = currentPlan;
    }

    public String getPlanType()
    {
        return planType;
    }

    public void setPlanType(String planType)
    {
        this.planType = planType;
    }

    /**
     * The count comes back as whatever text was set, with no range or numeric check.
     */
    public String getUsersCount()
    {
        return usersCount;
    }

    public void setUsersCount(String usersCount)
    {
        this.usersCount = usersCount;
    }

    public String getIdProof()
    {
        return idProof;
    }

    public void setIdProof(String idProof)
    {
        this.idProof = idProof;
    }

    public String getFpoCode()
    {
        return fpoCode;
    }

    public void setFpoCode(String fpoCode)
    {
        this.fpoCode = fpoCode;
    }

    public String getGstinType()
    {
        return gstinType;
    }

    public void setGstinType(String gstinType)
    {
        this.gstinType = gstinType;
    }

    public String getGstin()
    {
        return gstin;
    }

    public void setGstin(String gstin)
    {
        this.gstin = gstin;
    }

    public String getAdh()
    {
        return adh;
    }

    public void setAdh(String adh)
    {
        this.adh = adh;
    }

    public String getPsp()
    {
        return psp;
    }

    public void setPsp(String psp)
    {
        this.psp = psp;
    }

    public String getPan()
    {
        return pan;
    }

    public void setPan(String pan)
    {
        this.pan = pan;
    }

    public String getTan()
    {
        return tan;
    }

    public void setTan(String tan)
    {
        this.tan = tan;
    }

    public String getIsActive()
    {
        return isActive;
    }

    public void setIsActive(String isActive)
    {
        this.isActive = isActive;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getReferredBy()
    {
        return referredBy;
    }

    public void setReferredBy(String referredBy)
    {
        this.referredBy = referredBy;
    }

    public String getInvoiceTerms()
    {
        return invoiceTerms;
    }

    public void setInvoiceTerms(String invoiceTerms)
    {
        this.invoiceTerms = invoiceTerms;
    }

    public String getIgstPayment()
    {
        return igstPayment;
    }

    public void setIgstPayment(String igstPayment)
    {
        this.igstPayment = igstPayment;
    }

    public String getLogo()
    {
        return logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public String getCsb5ID()
    {
        return csb5ID;
    }

    public void setCsb5ID(String csb5ID)
    {
        this.csb5ID = csb5ID;
    }

    public String getCsb5VerifiedBy()
    {
        return csb5VerifiedBy;
    }

    public void setCsb5VerifiedBy(String csb5VerifiedBy)
    {
        this.csb5VerifiedBy = csb5VerifiedBy;
    }

    public String getCsb5Verified()
    {
        return csb5Verified;
    }

    public void setCsb5Verified(String csb5Verified)
    {
        this.csb5Verified = csb5Verified;
    }

    public String getCsb2ID()
    {
        return csb2ID;
    }

    public void setCsb2ID(String csb2ID)
    {
        this.csb2ID = csb2ID;
    }

    public String getCsb2VerifiedBy()
    {
        return csb2VerifiedBy;
    }

    public void setCsb2VerifiedBy(String csb2VerifiedBy)
    {
        this.csb2VerifiedBy = csb2VerifiedBy;
    }

    public String getDhlAccountStatus()
    {
        return dhlAccountStatus;
    }

    public void setDhlAccountStatus(String dhlAccountStatus)
    {
        this.dhlAccountStatus = dhlAccountStatus;
    }

    public String getCsb2Verified()
    {
        return csb2Verified;
    }

    public void setCsb2Verified(String csb2Verified)
    {
        this.csb2Verified = csb2Verified;
    }

    public String getOnline()
    {
        return online;
    }

    public void setOnline(String online)
    {
        this.online = online;
    }

    public String getLut()
    {
        return lut;
    }

    public void setLut(String lut)
    {
        this.lut = lut;
    }

    public String getDefaultCarrier()
    {
        return defaultCarrier;
    }

    public void setDefaultCarrier(String defaultCarrier)
    {
        this.defaultCarrier = defaultCarrier;
    }

    public String getDhlSignedForm()
    {
        return dhlSignedForm;
    }

    public void setDhlSignedForm(String dhlSignedForm)
    {
        this.dhlSignedForm = dhlSignedForm;
    }

    /**
     * Reads the lowercase-c statecode field. This is independent of stateCode, which getStateCode
     * returns, so the two can hold different values.
     */
    public String getStatecode()
    {
        return statecode;
    }

    public void setStatecode(String statecode)
    {
        this.statecode = statecode;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getIeCode()
    {
        return ieCode;
    }

    public void setIeCode(String ieCode)
    {
        this.ieCode = ieCode;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getCertificate()
    {
        return certificate;
    }

    public void setCertificate(String certificate)
    {
        this.certificate = certificate;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getPin()
    {
        return pin;
    }

    public void setPin(String pin)
    {
        this.pin = pin;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getIsWebUrl()
    {
        return isWebUrl;
    }

    public void setIsWebUrl(String isWebUrl)
    {
        this.isWebUrl = isWebUrl;
    }

    public String getAdAddress()
    {
        return adAddress;
    }

    public void setAdAddress(String adAddress)
    {
        this.adAddress = adAddress;
    }

    public String getAdCode()
    {
        return adCode;
    }

    public void setAdCode(String adCode)
    {
        this.adCode = adCode;
    }

    public String getAdName()
    {
        return adName;
    }

    public void setAdName(String adName)
    {
        this.adName = adName;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    /**
     * Independent of statecode. Set both if code elsewhere reads either one.
     */
    public String getStateCode()
    {
        return stateCode;
    }

    public void setStateCode(String stateCode)
    {
        this.stateCode = stateCode;
    }

    public String getApprovedBy()
    {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy)
    {
        this.approvedBy = approvedBy;
    }

    public String getApprovedDate()
    {
        return approvedDate;
    }

    public void setApprovedDate(String approvedDate)
    {
        this.approvedDate = approvedDate;
    }

    public String getContactPerson()
    {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson)
    {
        this.contactPerson = contactPerson;
    }

    public String getCsb5updatedAt()
    {
        return csb5updatedAt;
    }

    public void setCsb5updatedAt(String csb5updatedAt)
    {
        this.csb5updatedAt = csb5updatedAt;
    }

    public String getBuyerDetails()
    {
        return buyerDetails;
    }

    public void setBuyerDetails(String buyerDetails)
    {
        this.buyerDetails = buyerDetails;
    }

    public String getLastEmail()
    {
        return lastEmail;
    }

    public void setLastEmail(String lastEmail)
    {
        this.lastEmail = lastEmail;
    }

    public String getLastMobile()
    {
        return lastMobile;
    }

    public void setLastMobile(String lastMobile)
    {
        this.lastMobile = lastMobile;
    }

    /**
     * Returns refBy, which is stored apart from referredBy; neither setter updates the other.
     */
    public String getRefBy()
    {
        return refBy;
    }

    public void setRefBy(String refBy)
    {
        this.refBy = refBy;
    }

    public String getBusinessName()
    {
        return businessName;
    }

    public void setBusinessName(String businessName)
    {
        this.businessName = businessName;
    }

    public List<SignatureData> getAuthSignatory()
    {
        return authSignatory;
    }

    public void setAuthSignatory(List<SignatureData> authSignatory)
    {
        this.authSignatory = authSignatory;
    }

    public List<ServiceProvidersData> getServiceProviders()
    {
        return serviceProviders;
    }

    public void setServiceProviders(List<ServiceProvidersData> serviceProviders)
    {
        this.serviceProviders = serviceProviders;
    }

    /**
     * Returns the public field, which may have been reassigned directly without setSubscription.
     */
    public UserWalletSubscription.UserWalletSubscriptionDetails getSubscription()
    {
        return subscription;
    }

    public void setSubscription(UserWalletSubscription.UserWalletSubscriptionDetails subscription)
    {
        this.subscription = subscription;
    }

    /**
     * Returns the stored list itself; an empty list, the default, means no alternate addresses
     * were set.
     */
    public List<SavedAddressData> getAlternateAddress()
    {
        return alternateAddress;
    }

    public void setAlternateAddress(List<SavedAddressData> alternateAddress)
    {
        this.alternateAddress = alternateAddress;
    }

    public List<String> getUrl()
    {
        return url;
    }

    /**
     * Replaces the whole list by reference. Items added earlier through the old list returned by
     * getUrl are no longer part of this profile.
     */
    public void setUrl(List<String> url)
    {
        this.url = url;
    }

    public List<String> getPickupLocation()
    {
        return pickupLocation;
    }

    public void setPickupLocation(List<String> pickupLocation)
    {
        this.pickupLocation = pickupLocation;
    }

    public String getRate()
    {
        return rate;
    }

    public void setRate(String rate)
    {
        this.rate = rate;
    }

    public String getIsIntFeePaid()
    {
        return isIntFeePaid;
    }

    public void setIsIntFeePaid(String isIntFeePaid)
    {
        this.isIntFeePaid = isIntFeePaid;
    }

    public String getDefaultPbeValue()
    {
        return defaultPbeValue;
    }

    public void setDefaultPbeValue(String defaultPbeValue)
    {
        this.defaultPbeValue = defaultPbeValue;
    }

    public List<BNPLDetails> getBnpl()
    {
        return bnpl;
    }

    public void setBnpl(List<BNPLDetails> bnpl)
    {
        this.bnpl = bnpl;
    }
}
