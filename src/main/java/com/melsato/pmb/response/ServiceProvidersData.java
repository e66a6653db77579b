package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One service provider of the profile: its name and user code.
 */
public class ServiceProvidersData implements Serializable {
    private String name = "";
    private String code = "";

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
