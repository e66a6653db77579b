/*
 * Wraps one id string in a serializable object.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class SubmitToAramexReq implements Serializable {
    private String id;

    public SubmitToAramexReq(String id) {
        this.id = id;
    }
}
