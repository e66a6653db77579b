package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson target of a whole pickup-list reply: data holds the pickups, enableDays the dates a
 * pickup may be scheduled on. A key missing from the reply leaves its list empty.
 */
public class AllPickupRequestRes implements Serializable {
    private List<AllPickupResponseData> data = new ArrayList<>();
    private List<DateRes> enableDays = new ArrayList<>();

    public List<AllPickupResponseData> getData() {
        return data;
    }

    public List<DateRes> getEnableDays() {
        return enableDays;
    }
}
