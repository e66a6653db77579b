/*
 * Carries one wallet record as seven String fields with plain getters and setters, each starting
 * empty rather than null.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class UserWalletData implements Serializable {

    private String createdAt = "";
    /**
     * Balances are kept as text and nothing here parses them or keeps currentBalance, prevBalance,
     * lastFund and creditBalance consistent with each other; arithmetic needs the caller to
     * convert them, for example with new BigDecimal(...).
     */
    private String currentBalance = "";
    private String prevBalance = "";
    private String lastFund = "";
    private String creditBalance = "";
    /**
     * _id and userId are separate values; setting one does not fill the other.
     */
    private String _id = "";
    private String userId = "";

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getPrevBalance() {
        return prevBalance;
    }

    public void setPrevBalance(String prevBalance) {
        this.prevBalance = prevBalance;
    }

    public String getLastFund() {
        return lastFund;
    }

    public void setLastFund(String lastFund) {
        this.lastFund = lastFund;
    }

    public String getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(String creditBalance) {
        this.creditBalance = creditBalance;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
