/*
 * Describes one shipment as a serializable bean. It holds text fields for package, dimensions,
 * charges, invoice and delivery options, one nested consignee address and a list of content
 * entries. Each getter and setter reads or writes only its own field, so fields can be filled in
 * any order. All strings start empty and the address and list start as new objects, so a new
 * instance reads without nulls. Setters store the given reference, so the address and contents
 * list are shared with the caller rather than copied.
 */
package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShipmentItems implements Serializable
{
    /**
     * Measurements and amounts (totalWeight, height, length, width, insuranceValue, freightCharge,
     * totalValue) are text, and their units sit in the separate totalWeightUOM and dimensionUOM
     * fields. Nothing here converts or combines them. A caller computing volume must parse height,
     * length and width and apply dimensionUOM itself, and must treat the empty default as no
     * value, since Double.parseDouble("") throws NumberFormatException. Flags such as isMult and
     * reverseCharge are also plain text.
     */
    private String shipmentID="",returnMode="",packageDesc="",totalWeight="",totalWeightUOM="",dimensionUOM="",
            height="",length="",width="",productCode="",shippingMethod="",incoterm="",contentIndicator="",insuranceValue="",
            freightCharge="",totalValue="",currency="",remarks="",deliveryOption="",isMult="",invoiceNumber="",
            invoiceDate="",reverseCharge="",igstPaymentStatus="",termsOfInvoice="";

    /**
     * Created up front so getConsigneeAddress on a new instance returns an object. Edits made
     * through that object change this shipment.
     */
    private ConsigneeAddress consigneeAddress = new ConsigneeAddress();
    /**
     * Starts empty; getShipmentContents returns this list itself, so items added through it become
     * part of this shipment.
     */
    private List<ShipmentContents> shipmentContents = new ArrayList<ShipmentContents>();

    /**
     * The identifier is held here as its own string; this class does not refer to the ShipmentID
     * type.
     */
    public String getShipmentID()
    {
        return shipmentID;
    }

    public void setShipmentID(String shipmentID)
    {
        this.shipmentID = shipmentID;
    }

    public String getReturnMode()
    {
        return returnMode;
    }

    public void setReturnMode(String returnMode)
    {
        this.returnMode = returnMode;
    }

    public String getPackageDesc()
    {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc)
    {
        this.packageDesc = packageDesc;
    }

    /**
     * Returns the weight text as set. Its unit is read separately through getTotalWeightUOM.
     */
    public String getTotalWeight()
    {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight)
    {
        this.totalWeight = totalWeight;
    }

    public String getTotalWeightUOM()
    {
        return totalWeightUOM;
    }

    public void setTotalWeightUOM(String totalWeightUOM)
    {
        this.totalWeightUOM = totalWeightUOM;
    }

    public String getDimensionUOM()
    {
        return dimensionUOM;
    }

    public void setDimensionUOM(String dimensionUOM)
    {
        this.dimensionUOM = dimensionUOM;
    }

    public String getHeight()
    {
        return height;
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    public String getLength()
    {
        return length;
    }

    public void setLength(String length)
    {
        this.length = length;
    }

    public String getWidth()
    {
        return width;
    }

    public void setWidth(String width)
    {
        this.width = width;
    }

    public String getProductCode()
    {
        return productCode;
    }

    public void setProductCode(String productCode)
    {
        this.productCode = productCode;
    }

    public String getShippingMethod()
    {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod)
    {
        this.shippingMethod = shippingMethod;
    }

    public String getIncoterm()
    {
        return incoterm;
    }

    public void setIncoterm(String incoterm)
    {
        this.incoterm = incoterm;
    }

    public String getContentIndicator()
    {
        return contentIndicator;
    }

    public void setContentIndicator(String contentIndicator)
    {
        this.contentIndicator = contentIndicator;
    }

    public String getInsuranceValue()
    {
        return insuranceValue;
    }

    public void setInsuranceValue(String insuranceValue)
    {
        this.insuranceValue = insuranceValue;
    }

    public String getFreightCharge()
    {
        return freightCharge;
    }

    public void setFreightCharge(String freightCharge)
    {
        this.freightCharge = freightCharge;
    }

    /**
     * Stored independently of insuranceValue and freightCharge. No method sums them, so the total
     * is exactly what the setter was given.
     */
    public String getTotalValue()
    {
        return totalValue;
    }

    public void setTotalValue(String totalValue)
    {
        this.totalValue = totalValue;
    }

    /**
     * Nothing in this class links currency to the amount fields; callers pair them.
     */
    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public String getRemarks()
    {
        return remarks;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public String getDeliveryOption()
    {
        return deliveryOption;
    }

    public void setDeliveryOption(String deliveryOption)
    {
        this.deliveryOption = deliveryOption;
    }

    public String getIsMult()
    {
        return isMult;
    }

    public void setIsMult(String isMult)
    {
        this.isMult = isMult;
    }

    public String getInvoiceNumber()
    {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber)
    {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceDate()
    {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate)
    {
        this.invoiceDate = invoiceDate;
    }

    public String getReverseCharge()
    {
        return reverseCharge;
    }

    public void setReverseCharge(String reverseCharge)
    {
        this.reverseCharge = reverseCharge;
    }

    public String getIgstPaymentStatus()
    {
        return igstPaymentStatus;
    }

    public void setIgstPaymentStatus(String igstPaymentStatus)
    {
        this.igstPaymentStatus = igstPaymentStatus;
    }

    public String getTermsOfInvoice()
    {
        return termsOfInvoice;
    }

    public void setTermsOfInvoice(String termsOfInvoice)
    {
        this.termsOfInvoice = termsOfInvoice;
    }

    public ConsigneeAddress getConsigneeAddress()
    {
        return consigneeAddress;
    }

    /**
     * Replaces the nested object by reference. Passing null makes later getConsigneeAddress calls
     * return null.
     */
    public void setConsigneeAddress(ConsigneeAddress consigneeAddress)
    {
        this.consigneeAddress = consigneeAddress;
    }

    public List<ShipmentContents> getShipmentContents()
    {
        return shipmentContents;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here, and null makes
     * getShipmentContents return null.
     */
    public void setShipmentContents(List<ShipmentContents> shipmentContents)
    {
        this.shipmentContents = shipmentContents;
    }
}
