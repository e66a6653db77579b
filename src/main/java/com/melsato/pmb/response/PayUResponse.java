/*
 * Maps PayU's payment response into one object. The outer class only wraps the transaction under
 * result, and the nested PayUResult holds every transaction field as a string behind a getter.
 * Callers go through getResult() and then the getter they need. Nothing here converts, checks or
 * combines values, so parsing amounts and interpreting the status are left to the caller.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Gson target of PayU's payment response; result carries the transaction under PayU's own keys.
 */
public class PayUResponse implements Serializable {
    /**
     * Starts as an empty PayUResult, so getResult() yields an object whose getters return "" when
     * the reply has no result key, sparing callers a null check in that case.
     */
    private PayUResult result = new PayUResult();

    public PayUResult getResult() {
        return result;
    }

    /**
     * The transaction, with PayU's key names. Every value is held as text, numbers included.
     */
    public static class PayUResult implements Serializable {
        /**
         * With no name annotations, each field name must match its JSON key letter for letter,
         * case included, as PG_TYPE and error_Message do; renaming a field leaves it at its
         * default without any error.
         */
        private String PG_TYPE = "";
        private String addedon = "";
        private String address1 = "";
        private String address2 = "";
        /**
         * amount, discount and net_amount_debit are text even when they hold numbers; check for
         * the empty default before parsing them, since empty text is not a number.
         */
        private String amount = "";
        private String amount_split = "";
        private String bank_ref_num = "";
        private String bankcode = "";
        private String cardhash = "";
        private String cardnum = "";
        private String city = "";
        private String country = "";
        private String discount = "";
        private String email = "";
        private String encryptedPaymentId = "";
        private String error = "";
        private String error_Message = "";
        /**
         * field1 to field9 are carried through as received; this class gives them no meaning.
         */
        private String field1 = "";
        private String field2 = "";
        private String field3 = "";
        private String field4 = "";
        private String field5 = "";
        private String field6 = "";
        private String field7 = "";
        private String field8 = "";
        private String field9 = "";
        private String firstname = "";
        private String furl = "";
        /**
         * hash is kept as the raw text received; nothing here computes or compares it.
         */
        private String hash = "";
        /**
         * isConsentPayment is text, not a boolean, so it must be compared as a string.
         */
        private String isConsentPayment = "";
        private String key = "";
        private String lastname = "";
        private String mihpayid = "";
        private String mode = "";
        private String name_on_card = "";
        private String net_amount_debit = "";
        private String payuMoneyId = "";
        private String phone = "";
        private String productinfo = "";
        private String state = "";
        /**
         * status and unmappedstatus are separate keys; each is returned as received, with no
         * comparison or mapping done here.
         */
        private String status = "";
        private String surl = "";
        private String txnid = "";
        /**
         * udf1 to udf10 hold whatever text the reply carries under those keys, returned as is.
         */
        private String udf1 = "";
        private String udf2 = "";
        private String udf3 = "";
        private String udf4 = "";
        private String udf5 = "";
        private String udf6 = "";
        private String udf7 = "";
        private String udf8 = "";
        private String udf9 = "";
        private String udf10 = "";
        private String unmappedstatus = "";
        private String zipcode = "";

        /**
         * The getter is named getPg_TYPE while the field is PG_TYPE; only the field name affects
         * JSON mapping, so the getter can be renamed freely as long as the field keeps matching
         * the key.
         */
        public String getPg_TYPE() {
            return PG_TYPE;
        }

        public String getAddedon() {
            return addedon;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmount_split() {
            return amount_split;
        }

        public String getBank_ref_num() {
            return bank_ref_num;
        }

        public String getBankcode() {
            return bankcode;
        }

        public String getCardhash() {
            return cardhash;
        }

        public String getCardnum() {
            return cardnum;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getDiscount() {
            return discount;
        }

        public String getEmail() {
            return email;
        }

        public String getEncryptedPaymentId() {
            return encryptedPaymentId;
        }

        public String getError() {
            return error;
        }

        public String getError_Message() {
            return error_Message;
        }

        public String getField1() {
            return field1;
        }

        public String getField2() {
            return field2;
        }

        public String getField3() {
            return field3;
        }

        public String getField4() {
            return field4;
        }

        public String getField5() {
            return field5;
        }

        public String getField6() {
            return field6;
        }

        public String getField7() {
            return field7;
        }

        public String getField8() {
            return field8;
        }

        public String getField9() {
            return field9;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getFurl() {
            return furl;
        }

        public String getHash() {
            return hash;
        }

        public String getIsConsentPayment() {
            return isConsentPayment;
        }

        public String getKey() {
            return key;
        }

        public String getLastname() {
            return lastname;
        }

        public String getMihpayid() {
            return mihpayid;
        }

        public String getMode() {
            return mode;
        }

        public String getName_on_card() {
            return name_on_card;
        }

        public String getNet_amount_debit() {
            return net_amount_debit;
        }

        public String getPayuMoneyId() {
            return payuMoneyId;
        }

        public String getPhone() {
            return phone;
        }

        public String getProductinfo() {
            return productinfo;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getSurl() {
            return surl;
        }

        public String getTxnid() {
            return txnid;
        }

        public String getUdf1() {
            return udf1;
        }

        public String getUdf2() {
            return udf2;
        }

        public String getUdf3() {
            return udf3;
        }

        public String getUdf4() {
            return udf4;
        }

        public String getUdf5() {
            return udf5;
        }

        public String getUdf6() {
            return udf6;
        }

        public String getUdf7() {
            return udf7;
        }

        public String getUdf8() {
            return udf8;
        }

        public String getUdf9() {
            return udf9;
        }

        public String getUdf10() {
            return udf10;
        }

        public String getUnmappedstatus() {
            return unmappedstatus;
        }

        public String getZipcode() {
            return zipcode;
        }
    }
}
