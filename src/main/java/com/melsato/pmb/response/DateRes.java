package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One schedulable day. The parts are text and are joined as day-month-year by the callers, with
 * no padding added.
 */
public class DateRes implements Serializable {
    private String day = "";
    private String month = "";
    private String year = "";

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
