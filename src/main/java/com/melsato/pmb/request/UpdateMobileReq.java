/*
 * Holds a mobile string and a boxed isMobile flag.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class UpdateMobileReq implements Serializable {
    private String mobile;
    private Boolean isMobile;

    /**
     * The flag comes first in the parameters but second in the fields.
     */
    public UpdateMobileReq(Boolean isMobile, String mobile) {
        this.mobile = mobile;
        this.isMobile = isMobile;
    }
}
