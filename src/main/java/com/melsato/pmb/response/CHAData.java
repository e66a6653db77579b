/*
 * Holds one serializable record of three text fields: an id, a name and a chaNo. Each defaults to
 * an empty string, so getters return "" rather than null until a setter is given null.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class CHAData implements Serializable {
    private String _id = "";
    private String name = "";
    private String chaNo = "";

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChaNo() {
        return chaNo;
    }

    public void setChaNo(String chaNo) {
        this.chaNo = chaNo;
    }
}
