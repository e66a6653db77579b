/*
 * Carries three text values, bill, fpoName and date, as a serializable bean. Each starts empty and
 * is read and written only through its own accessor, with date kept as unparsed text.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class ShippingBillDetails implements Serializable
{
    private String bill="",fpoName="",date="";

    public String getBill()
    {
        return bill;
    }

    public void setBill(String bill)
    {
        this.bill = bill;
    }

    public String getFpoName()
    {
        return fpoName;
    }

    public void setFpoName(String fpoName)
    {
        this.fpoName = fpoName;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }
}
