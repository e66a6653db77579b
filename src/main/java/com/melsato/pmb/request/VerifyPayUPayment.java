/*
 * Packs a gateway identifier pg and one nested payment-response object into a serializable
 * request. VerifyPayURequest copies every response value through one long constructor, and each
 * value is a String, with amounts included. Nothing here parses, checks or relates those values,
 * so they pass on exactly as the caller supplies them.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class VerifyPayUPayment implements Serializable {

    /**
     * The "" default applies only until the constructor runs, so a null pg stays null.
     */
    private String pg = "";
    private VerifyPayURequest payuRes;


    /**
     * The parameter order is payuRes then pg, the reverse of the field order.
     */
    public VerifyPayUPayment(VerifyPayURequest payuRes, String pg) {
        this.payuRes = payuRes;
        this.pg = pg;
    }

    /**
     * Each field is a String starting as "", and the constructor assigns all of them, so a null
     * argument leaves that field null and does not restore "".
     */
    public static class VerifyPayURequest implements Serializable {

        private String country = "";
        private String udf10 = "";
        private String discount = "";
        private String mode = "";
        private String cardhash = "";
        private String error_Message = "";
        private String state = "";
        private String bankcode = "";
        private String txnid = "";
        private String surl = "";
        /**
         * Amounts stay text, so "100.00" is kept as written, with no rounding or number
         * conversion.
         */
        private String net_amount_debit = "";
        private String lastname = "";
        private String zipcode = "";
        private String phone = "";
        private String productinfo = "";
        private String hash = "";
        /**
         * status, txnStatus and unmappedstatus are three independent fields, and nothing here
         * derives one from another.
         */
        private String status = "";
        private String firstname = "";
        private String city = "";
        private String isConsentPayment = "";
        private String error = "";
        private String addedon = "";
        private String udf9 = "";
        private String udf7 = "";
        private String udf8 = "";
        private String encryptedPaymentId = "";
        private String bank_ref_num = "";
        private String key = "";
        private String email = "";
        private String amount = "";
        private String unmappedstatus = "";
        private String address2 = "";
        private String payuMoneyId = "";
        private String address1 = "";
        private String udf5 = "";
        private String mihpayid = "";
        private String udf6 = "";
        private String udf3 = "";
        private String udf4 = "";
        private String udf1 = "";
        private String udf2 = "";
        private String field1 = "";
        private String cardnum = "";
        private String field7 = "";
        private String field6 = "";
        private String furl = "";
        private String field9 = "";
        private String field8 = "";
        private String amount_split = "";
        private String field3 = "";
        private String field2 = "";
        private String field5 = "";
        /**
         * PG_TYPE has the only upper-case name, and the constructor parameter pgType fills it.
         */
        private String PG_TYPE = "";
        private String field4 = "";
        private String name_on_card = "";
        private String txnStatus = "";
        private String txnMessage = "";

        /**
         * After pgType the parameters run in alphabetical order, unlike the field order, and all
         * of them are Strings. Two arguments swapped by position still compile, so callers must
         * match this exact list.
         */
        public VerifyPayURequest(String pgType, String addedon, String address1, String address2, String amount, String amount_split, String bank_ref_num, String bankcode, String cardhash, String cardnum, String city, String country, String discount, String email, String encryptedPaymentId, String error, String error_Message, String field1, String field2, String field3, String field4, String field5, String field6, String field7, String field8, String field9, String firstName, String furl, String hash, String isConsentPayment, String key, String lastName, String mihpayid, String mode, String name_on_card, String net_amount_debit, String payuMoneyId, String phone, String productinfo, String state, String status, String surl, String txnMessage, String txnStatus, String txnid, String udf1, String udf2, String udf3, String udf4, String udf5, String udf6, String udf7, String udf8, String udf9, String udf10, String unmappedstatus, String zipcode) {
            this.PG_TYPE = pgType;
            this.addedon = addedon;
            this.address1 = address1;
            this.address2 = address2;
            this.amount = amount;
            this.amount_split = amount_split;
            this.bank_ref_num = bank_ref_num;
            this.bankcode = bankcode;
            this.cardhash = cardhash;
            this.cardnum = cardnum;
            this.city = city;
            this.country = country;
            this.discount = discount;
            this.email = email;
            this.encryptedPaymentId = encryptedPaymentId;
            this.error = error;
            this.error_Message = error_Message;
            this.field1 = field1;
            this.field2 = field2;
            this.field3 = field3;
            this.field4 = field4;
            this.field5 = field5;
            this.field6 = field6;
            this.field7 = field7;
            this.field8 = field8;
            this.field9 = field9;
            // firstName and lastName land in the lower-case fields firstname and lastname.
            this.firstname = firstName;
            this.furl = furl;
            this.hash = hash;
            this.isConsentPayment = isConsentPayment;
            this.key = key;
            this.lastname = lastName;
            this.mihpayid = mihpayid;
            this.mode = mode;
            this.name_on_card = name_on_card;
            this.net_amount_debit = net_amount_debit;
            this.payuMoneyId = payuMoneyId;
            this.phone = phone;
            this.productinfo = productinfo;
            this.state = state;
            this.status = status;
            this.surl = surl;
            this.txnMessage = txnMessage;
            this.txnStatus = txnStatus;
            this.txnid = txnid;
            this.udf1 = udf1;
            this.udf2 = udf2;
            this.udf3 = udf3;
            this.udf4 = udf4;
            this.udf5 = udf5;
            this.udf6 = udf6;
            this.udf7 = udf7;
            this.udf8 = udf8;
            this.udf9 = udf9;
            this.udf10 = udf10;
            this.unmappedstatus = unmappedstatus;
            this.zipcode = zipcode;

        }
    }
}
