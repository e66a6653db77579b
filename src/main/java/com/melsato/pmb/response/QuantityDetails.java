package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Quantity of an order item: number of units, the unit's name and the price per unit.
 */
public class QuantityDetails implements Serializable {
    private double number;
    private String unit = "";
    private double unitPrice;

    public double getNumber() {
        return number;
    }

    public String getUnit() {
        return unit;
    }

    public double getUnitPrice() {
        return unitPrice;
    }
}
