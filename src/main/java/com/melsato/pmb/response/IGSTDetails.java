package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * IGST of an order item. Doubles default to 0.0, so an unset rate reads as zero.
 */
public class IGSTDetails implements Serializable {
    private double rate;
    private double amount;

    public double getRate() {
        return rate;
    }

    public double getAmount() {
        return amount;
    }
}
