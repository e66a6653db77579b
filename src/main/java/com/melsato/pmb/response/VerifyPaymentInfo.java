/*
 * Pairs a nullable success flag with a payment order record that starts as a new
 * PaymentOrderDetails, so getOrderData returns an object until setOrderData stores null.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class VerifyPaymentInfo implements Serializable {

    private Boolean success;
    private PaymentOrderDetails orderData = new PaymentOrderDetails();


    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public PaymentOrderDetails getOrderData() {
        return orderData;
    }

    public void setOrderData(PaymentOrderDetails orderData) {
        this.orderData = orderData;
    }
}
