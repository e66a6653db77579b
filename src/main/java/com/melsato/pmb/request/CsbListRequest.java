package com.melsato.pmb.request;

import java.io.Serializable;

public class CsbListRequest implements Serializable {
    /**
     * Sent as a JSON number.
     */
    private int page;

    public CsbListRequest(int page) {
        this.page = page;
    }
}
