package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * A payment order. amount and actualAmount are in paise, as text; callers divide them by 100.
 */
public class PaymentOrderDetails implements Serializable {
    private String id = "";
    private String amount = "";
    private String actualAmount = "";

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getActualAmount() {
        return actualAmount;
    }
}
