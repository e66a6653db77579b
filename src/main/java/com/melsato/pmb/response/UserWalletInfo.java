/*
 * Wraps a success flag with a wallet record and a subscription record, both created empty so that
 * getData and getSubscription return an object on a new instance.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class UserWalletInfo implements Serializable {

    /**
     * Declared as Boolean, not boolean, so it starts as null; if (info.getSuccess()) throws
     * NullPointerException until setSuccess has been called.
     */
    private Boolean success;
    private UserWalletData data = new UserWalletData();
    private UserWalletSubscription subscription = new UserWalletSubscription();

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public UserWalletData getData() {
        return data;
    }

    public void setData(UserWalletData data) {
        this.data = data;
    }

    public UserWalletSubscription getSubscription() {
        return subscription;
    }

    public void setSubscription(UserWalletSubscription subscription) {
        this.subscription = subscription;
    }
}
