package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Gson target of the createrazorpayorder reply: orderData.id is the gateway order (or PayU
 * transaction) id, key_id the gateway's public key, message the text shown after a bank transfer.
 */
public class CreateOrderInfo implements Serializable {
    private String message = "";
    private String key_id = "";
    private PaymentOrderDetails orderData = new PaymentOrderDetails();

    public String getMessage() {
        return message;
    }

    public String getKey_id() {
        return key_id;
    }

    public PaymentOrderDetails getOrderData() {
        return orderData;
    }
}
