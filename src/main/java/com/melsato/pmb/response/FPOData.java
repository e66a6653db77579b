/*
 * Carries five text fields describing one FPO entry, each starting as an empty string so getters
 * return "" instead of null until a setter stores another value; there is no validation or logic.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class FPOData implements Serializable {
    private String masterSite;
    private String _id;
    private String portCode;
    private String fpoName;
    private String seriesCode;

    public FPOData() {
        this.masterSite = "";
        this._id = "";
        this.portCode = "";
        this.fpoName = "";
        this.seriesCode = "";
    }

    public String getMasterSite() {
        return masterSite;
    }

    public void setMasterSite(String masterSite) {
        this.masterSite = masterSite;
    }

    /**
     * The underscore stays in the accessor names, so by JavaBeans naming the property is "_id".
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPortCode() {
        return portCode;
    }

    public void setPortCode(String portCode) {
        this.portCode = portCode;
    }

    public String getFpoName() {
        return fpoName;
    }

    public void setFpoName(String fpoName) {
        this.fpoName = fpoName;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }
}
