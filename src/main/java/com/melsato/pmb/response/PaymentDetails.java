package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Payment values of an order item. fob is in rupees; fob_foreign, the value in the invoice
 * currency, is passed through as text.
 */
public class PaymentDetails implements Serializable {
    private double fob;
    private String currency = "";
    private double exchangeRate;
    private String fob_foreign = "";

    public double getFob() {
        return fob;
    }

    public String getFob_foreign() {
        return fob_foreign;
    }

    public void setFob(double fob) {
        this.fob = fob;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setFob_foreign(String fob_foreign) {
        this.fob_foreign = fob_foreign;
    }
}
