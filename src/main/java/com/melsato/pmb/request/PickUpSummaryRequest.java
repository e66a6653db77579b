/*
 * Builds a serializable pickup-summary request from a page, a type and a nested date object. The
 * nested PickupSummaryDate holds the same day in several string forms, and its DateReq splits that
 * day into year, month and day strings.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class PickUpSummaryRequest implements Serializable {
    private String page = "";
    private String type = "";
    private PickupSummaryDate pickupDate;


    /**
     * Every field gets a value here, so the "" initializers never survive: a null argument leaves
     * that field null.
     */
    public PickUpSummaryRequest(String page, String type, PickupSummaryDate pickupDate) {
        this.page = page;
        this.type = type;
        this.pickupDate = pickupDate;
    }

    /**
     * Stores jsdate, formatted and epoc as plain Strings next to a DateReq, and nothing here
     * checks that they name the same day.
     */
    public static class PickupSummaryDate implements Serializable {
        private String jsdate = "";
        private String formatted = "";
        private String epoc = "";
        private DateReq date;

        public PickupSummaryDate(String jsdate, String formatted, String epoc, DateReq date) {
            this.jsdate = jsdate;
            this.formatted = formatted;
            this.epoc = epoc;
            this.date = date;
        }
    }

    /**
     * This nested DateReq is a separate type from UpdateCSBNo.DateReq, so instances cannot be
     * passed between the two.
     */
    public static class DateReq implements Serializable {
        private String year = "";
        private String month = "";
        private String day = "";

        public DateReq(String year, String month, String day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
