package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * The data object of the dhlLabelDownload reply; data is the label's URL.
 */
public class DHLDataRes implements Serializable {
    private String data = "";

    public String getData() {
        return data;
    }
}
