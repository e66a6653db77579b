/*
 * Holds a pickup-agent response as plain serializable data: a success value, a pin, a list of
 * AgentsPickupData entries and a UserData object. Every field starts as an empty string, an empty
 * ArrayList or a newly constructed object, so a new instance reads as empty rather than null.
 * AgentsPickupData carries one entry's services, shipping methods and rate settings as text. Its
 * inner classes PinData and RatesData put a rate block under a pin entry. The accessors only read
 * and assign fields, with no validation, copying or required call order.
 */
package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance also writes data and userData, so the list elements and the
 * UserData object must be serializable as well.
 */
public class AgentsPickupDetails implements Serializable {
    /**
     * success is kept as text, not a boolean; a fresh object holds "", so
     * "true".equals(getSuccess()) is false until a setter stores a value.
     */
    private String success = "";
    private String pin = "";
    /**
     * Starts empty, so loops over getData() run zero times. setData stores the given list itself,
     * so later edits to that list show here, and a null argument makes getData return null.
     */
    private List<AgentsPickupData> data = new ArrayList<>();
    /**
     * Built eagerly, so getUserData() is non-null on a fresh instance.
     */
    private UserData userData = new UserData();

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public List<AgentsPickupData> getData() {
        return data;
    }

    public void setData(List<AgentsPickupData> data) {
        this.data = data;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
    /**
     * Static nested class, so it can be created without an AgentsPickupDetails instance. The rate,
     * parcel and weight fields are Strings, so any arithmetic needs parsing first, and
     * Double.parseDouble on the default "" throws NumberFormatException.
     */
    public static class AgentsPickupData implements Serializable {
        private List<String> services = new ArrayList<>();
        private List<String> shippingMethods = new ArrayList<>();
        private String _id = "";
        private String bnplUsed = "";
        private String commAppliedOn = "";
        /**
         * minParcel and maxParcel are independent strings; nothing here checks that one is below
         * the other.
         */
        private String maxParcel = "";
        private String minParcel = "";
        private String pinCode = "";
        private String userCode = "";
        private String comm = "";
        private String commType = "";
        private String fpo = "";
        private String maxWeight = "";
        private String name = "";
        private String paymentTerms = "";
        private String rate = "";
        private String rateType = "";
        /**
         * Returns the live list, so getServices().add("x") changes this entry; getShippingMethods
         * behaves the same way.
         */
        public List<String> getServices() {
            return services;
        }

        public void setServices(List<String> services) {
            this.services = services;
        }

        public List<String> getShippingMethods() {
            return shippingMethods;
        }

        public void setShippingMethods(List<String> shippingMethods) {
            this.shippingMethods = shippingMethods;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getBnplUsed() {
            return bnplUsed;
        }

        public void setBnplUsed(String bnplUsed) {
            this.bnplUsed = bnplUsed;
        }

        public String getCommAppliedOn() {
            return commAppliedOn;
        }

        public void setCommAppliedOn(String commAppliedOn) {
            this.commAppliedOn = commAppliedOn;
        }

        public String getMaxParcel() {
            return maxParcel;
        }

        public void setMaxParcel(String maxParcel) {
            this.maxParcel = maxParcel;
        }

        public String getMinParcel() {
            return minParcel;
        }

        public void setMinParcel(String minParcel) {
            this.minParcel = minParcel;
        }

        public String getPinCode() {
            return pinCode;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getComm() {
            return comm;
        }

        public void setComm(String comm) {
            this.comm = comm;
        }

        public String getCommType() {
            return commType;
        }

        public void setCommType(String commType) {
            this.commType = commType;
        }

        public String getFpo() {
            return fpo;
        }

        public void setFpo(String fpo) {
            this.fpo = fpo;
        }

        public String getMaxWeight() {
            return maxWeight;
        }

        public void setMaxWeight(String maxWeight) {
            this.maxWeight = maxWeight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPaymentTerms() {
            return paymentTerms;
        }

        public void setPaymentTerms(String paymentTerms) {
            this.paymentTerms = paymentTerms;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRateType() {
            return rateType;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }
        /**
         * Inner, non-static class: an instance needs an enclosing AgentsPickupData, created as
         * entry.new PinData(), and keeps a hidden reference to it. Serializing a PinData therefore
         * also serializes that enclosing entry.
         */
        public class PinData implements Serializable {
            private String pinCode = "";
            /**
             * Unlike the other string fields here, this one starts as the text "false" rather than
             * "".
             */
            private String isOnlyPickup = "false";
            private List<String> services = new ArrayList<>();
            private List<String> otherServices = new ArrayList<>();
            /**
             * Inside PinData, new RatesData() binds to the same enclosing AgentsPickupData as this
             * PinData, so both inner objects share one outer entry.
             */
            private RatesData rates = new RatesData();

            public RatesData getRates() {
                return rates;
            }

            public void setRates(RatesData rates) {
                this.rates = rates;
            }

            public String getPinCode() {
                return pinCode;
            }

            public void setPinCode(String pinCode) {
                this.pinCode = pinCode;
            }

            public String getIsOnlyPickup() {
                return isOnlyPickup;
            }

            public void setIsOnlyPickup(String isOnlyPickup) {
                this.isOnlyPickup = isOnlyPickup;
            }

            public List<String> getServices() {
                return services;
            }

            public void setServices(List<String> services) {
                this.services = services;
            }

            public List<String> getOtherServices() {
                return otherServices;
            }

            public void setOtherServices(List<String> otherServices) {
                this.otherServices = otherServices;
            }

        }
        /**
         * Also an inner class tied to an enclosing AgentsPickupData, with every value kept as
         * text. isFixed starts as "" rather than "false", so "false".equals(getIsFixed()) is false
         * on a fresh instance.
         */
        public class RatesData implements Serializable {
            private String isFixed = "";
            private String fixedCharges = "";
            private String minParcel = "";
            private String maxParcel = "";
            private String rate = "";

            public String getIsFixed() {
                return isFixed;
            }

            public void setIsFixed(String isFixed) {
                this.isFixed = isFixed;
            }

            public String getFixedCharges() {
                return fixedCharges;
            }

            public void setFixedCharges(String fixedCharges) {
                this.fixedCharges = fixedCharges;
            }

            public String getMinParcel() {
                return minParcel;
            }

            public void setMinParcel(String minParcel) {
                this.minParcel = minParcel;
            }

            public String getMaxParcel() {
                return maxParcel;
            }

            public void setMaxParcel(String maxParcel) {
                this.maxParcel = maxParcel;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

        }
    }
}
