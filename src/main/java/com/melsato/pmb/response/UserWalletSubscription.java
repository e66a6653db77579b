/*
 * Describes a subscription at two levels: an outer record with plan fields and an id, and a nested
 * details record with expiry, amount and transaction fields. The outer planType and the nested
 * planType are separate fields, and nothing copies one into the other, so they can differ. All
 * String fields start empty, and the nested record starts as a new instance.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class UserWalletSubscription implements Serializable {

    private String autoRenewal = "";
    private String currentPlan = "";
    private String planType = "";
    private String _id = "";
    /**
     * This field is public as well as having accessors, so code can read or replace it directly
     * without going through setSubscription; assigning null directly makes getSubscription return
     * null.
     */
    public UserWalletSubscriptionDetails subscription = new UserWalletSubscriptionDetails();


    public String getAutoRenewal() {
        return autoRenewal;
    }

    public void setAutoRenewal(String autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    public String getCurrentPlan() {
        return currentPlan;
    }

    public void setCurrentPlan(String currentPlan) {
        this.currentPlan = currentPlan;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public UserWalletSubscriptionDetails getSubscription() {
        return subscription;
    }

    public void setSubscription(UserWalletSubscriptionDetails subscription) {
        this.subscription = subscription;
    }

    /**
     * Because this class is static, it holds no reference to an outer UserWalletSubscription and
     * can be built on its own with new UserWalletSubscription.UserWalletSubscriptionDetails(); its
     * fields are public too, so they can be written without the setters.
     */
    public static class UserWalletSubscriptionDetails implements Serializable {

        public String expiresOn = "";
        public String planType = "";
        public String subType = "";
        public String createdAt = "";
        public String planId = "";
        /**
         * amount and isExpired are text and are never checked against expiresOn or against each
         * other here, so a caller that compares dates, tests expiry or adds amounts must parse the
         * values itself.
         */
        public String amount = "";
        public String trxId = "";
        public String isExpired = "";


        public String getExpiresOn() {
            return expiresOn;
        }

        public void setExpiresOn(String expiresOn) {
            this.expiresOn = expiresOn;
        }

        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTrxId() {
            return trxId;
        }

        public void setTrxId(String trxId) {
            this.trxId = trxId;
        }

        public String getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(String isExpired) {
            this.isExpired = isExpired;
        }
    }
}
