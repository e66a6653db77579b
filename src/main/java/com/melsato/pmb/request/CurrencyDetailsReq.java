package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * currencyType is the currency's name ("US Dollar"), currencyForm its code ("USD"), and
 * exchangeRate the rate as typed.
 */
public class CurrencyDetailsReq implements Serializable {
    private String currencyType = "";
    private String currencyForm = "";
    private String exchangeRate = "";

    public CurrencyDetailsReq(String currencyType, String currencyForm, String exchangeRate) {
        this.currencyType = currencyType;
        this.currencyForm = currencyForm;
        this.exchangeRate = exchangeRate;
    }
}
