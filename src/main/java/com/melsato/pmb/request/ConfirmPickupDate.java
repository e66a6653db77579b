package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Body of requestPickup with type "slot": the docket and the chosen pickup date.
 */
public class ConfirmPickupDate implements Serializable {
    private String tempSBill = "";
    private String type = "";
    private PickUpDate pickupDate;

    public ConfirmPickupDate(String tempSBill, String type, PickUpDate pickupDate) {
        this.tempSBill = tempSBill;
        this.type = type;
        this.pickupDate = pickupDate;
    }

    /**
     * Year, month and day as text, in that argument order.
     */
    public static class PickUpDate implements Serializable {
        private String year = "";
        private String month = "";
        private String day = "";

        public PickUpDate(String year, String month, String day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
