package com.melsato.pmb.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The box ids whose orders are fetched for editing. Keeps the caller's list itself.
 */
public class EditParcelsReq implements Serializable {
    private List<String> boxIds = new ArrayList<>();

    public EditParcelsReq(List<String> boxIds) {
        this.boxIds = boxIds;
    }
}
