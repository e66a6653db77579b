/*
 * Holds userName, userType and a boxed fromApp flag for a reset request, and fromApp may be null.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class ResetReq implements Serializable {
    String userName;
    String userType;
    Boolean fromApp;

    public ResetReq(String userName, String userType, Boolean fromApp) {
        this.userName = userName;
        this.userType = userType;
        this.fromApp = fromApp;
    }
}
