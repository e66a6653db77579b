/*
 * Holds four duty figures as primitive doubles, each 0.0 on a new instance.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class CustomDuties implements Serializable {
    /**
     * amount, exportDutyAmount and cess are set independently. Nothing multiplies exportDutyRate
     * by amount, so a rate of 10 leaves exportDutyAmount at 0.0 until it is set.
     */
    private double amount;
    private double exportDutyAmount;
    private double cess;
    private double exportDutyRate;

    public double getExportDutyRate() {
        return exportDutyRate;
    }

    public void setExportDutyRate(double exportDutyRate) {
        this.exportDutyRate = exportDutyRate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getExportDutyAmount() {
        return exportDutyAmount;
    }

    public void setExportDutyAmount(double exportDutyAmount) {
        this.exportDutyAmount = exportDutyAmount;
    }

    public double getCess() {
        return cess;
    }

    public void setCess(double cess) {
        this.cess = cess;
    }

}
