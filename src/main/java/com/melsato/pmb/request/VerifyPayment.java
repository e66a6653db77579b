/*
 * Holds a payment id, order id and signature with a boxed isMobile flag for checking one payment.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class VerifyPayment implements Serializable {
    /**
     * The field initializers run before this body, so the values assigned here replace the ""
     * defaults, and isMobile may be null.
     */
    public VerifyPayment(String razorpay_payment_id, String razorpay_order_id, String razorpay_signature, Boolean isMobile) {
        this.razorpay_payment_id = razorpay_payment_id;
        this.razorpay_order_id = razorpay_order_id;
        this.razorpay_signature = razorpay_signature;
        this.isMobile = isMobile;
    }

    private String razorpay_payment_id = "";
    private String razorpay_order_id = "";
    private String razorpay_signature = "";
    private Boolean isMobile;
}
