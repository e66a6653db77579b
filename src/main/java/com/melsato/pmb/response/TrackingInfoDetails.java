package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One row of a tracking table (date and time, country, location, event, mail category, next
 * office, extra info), filled from the HTML cells of the trackshipment reply.
 */
public class TrackingInfoDetails implements Serializable {
    private String date_time = "";
    private String country = "";
    private String location = "";
    private String event = "";
    private String mail_category = "";
    private String next_office = "";
    private String extra_info = "";

    public String getDate_time() {
        return date_time;
    }

    public String getCountry() {
        return country;
    }

    public String getLocation() {
        return location;
    }

    public String getEvent() {
        return event;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMail_category(String mail_category) {
        this.mail_category = mail_category;
    }

    public void setNext_office(String next_office) {
        this.next_office = next_office;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }
}
