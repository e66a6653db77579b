package com.melsato.pmb.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One currency of the getCurrencies reply: name, its rate to the rupee as text (value) and the
 * currency codes it stands for (ebayCode).
 */
public class CurrencyDetails implements Serializable {
    private String name = "";
    private String value = "";
    private List<String> ebayCode = new ArrayList<>();

    public String getValue() {
        return value;
    }

    public List<String> getEbayCode() {
        return ebayCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEbayCode(List<String> ebayCode) {
        this.ebayCode = ebayCode;
    }
}
