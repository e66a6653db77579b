package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson target of the whole getOrdersForEditByBoxID reply: orders are the box's items, box the
 * box itself. getOrders returns the list itself; the editor adds and removes items through it.
 */
public class ParcelInfoDetails2 implements Serializable {
    private List<ParcelOrderDetails> orders = new ArrayList<>();
    private BoxDetails box = new BoxDetails();

    public List<ParcelOrderDetails> getOrders() {
        return orders;
    }

    public BoxDetails getBox() {
        return box;
    }
}
