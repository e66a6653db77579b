package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One authorised signatory of the profile. file names the stored image, which getsignatoryimage
 * returns as a data-URI that the caller keeps in data. date is ISO text.
 */
public class SignatureData implements Serializable {
    private String _id = "";
    private String name = "";
    private String designation = "";
    private String date = "";
    private String file = "";
    private String data = "";

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDate() {
        return date;
    }

    public String getFile() {
        return file;
    }

    public String getData() {
        return data;
    }

    public String get_id() {
        return _id;
    }

    public void setData(String data) {
        this.data = data;
    }
}
