/*
 * Pairs an id with a country name, both defaulting to empty strings, in a serializable object with
 * nothing beyond getters and setters.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class CountryDetails implements Serializable {
    private String _id = "";
    private String country = "";

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
