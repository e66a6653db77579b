/*
 * Builds a serializable request that ties a handoverID and type to CSB data. The data is a
 * csbNumber plus a CSBDate, and that date holds jsdate, formatted and epoc strings with a DateReq
 * split into year, month and day.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UpdateCSBNo implements Serializable {
    private String handoverID = "";
    private String type = "";
    private CSBData csbData;

    /**
     * The parameter order is handoverID, csbData, type, which differs from the field order, so
     * positional callers must follow this list.
     */
    public UpdateCSBNo(String handoverID, CSBData csbData, String type) {
        this.handoverID = handoverID;
        this.csbData = csbData;
        this.type = type;
    }


    /**
     * Pairs the csbNumber string with its CSBDate, and a null argument stays null.
     */
    public static class CSBData implements Serializable {
        private String csbNumber = "";
        private CSBDate csbDate;

        public CSBData(String csbNumber, CSBDate csbDate) {
            this.csbNumber = csbNumber;
            this.csbDate = csbDate;
        }
    }


    /**
     * Keeps one date in several string forms, and nothing here checks that they agree with each
     * other.
     */
    public static class CSBDate implements Serializable {
        private String jsdate = "";
        private String formatted = "";
        private String epoc = "";
        private DateReq date;

        public CSBDate(String jsdate, String formatted, String epoc, DateReq date) {
            this.jsdate = jsdate;
            this.formatted = formatted;
            this.epoc = epoc;
            this.date = date;
        }
    }

    /**
     * This nested DateReq is a separate type from PickUpSummaryRequest.DateReq, even though both
     * have the same shape.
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
