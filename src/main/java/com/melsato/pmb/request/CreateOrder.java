package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Body of createrazorpayorder. pg names the gateway ("razorPay", "payU"); the bank-transfer
 * fields (trxnId, trxnDate, bankName, accountNo, paymentMode) are sent empty by the online
 * gateways. The amount is sent as the text typed.
 */
public class CreateOrder implements Serializable {
    private String amount = "";
    private String pg = "";
    private String trxnId = "";
    private String trxnDate = "";
    private String bankName = "";
    private String accountNo = "";
    private String paymentMode = "";

    public CreateOrder(String amount, String pg, String trxnId, String trxnDate, String bankName, String accountNo, String paymentMode) {
        this.amount = amount;
        this.pg = pg;
        this.trxnId = trxnId;
        this.trxnDate = trxnDate;
        this.bankName = bankName;
        this.accountNo = accountNo;
        this.paymentMode = paymentMode;
    }
}
