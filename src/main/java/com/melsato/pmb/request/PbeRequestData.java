/*
 * Holds the filter and paging inputs for one listing query as a serializable value: the fpo value,
 * a date range, the fromInr/toInr bounds, a page number, and the isSearch flag with its search
 * input, query and type, all set once by the constructor.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class PbeRequestData implements Serializable {

    private String fpo;
    private String fromDate;
    private String fromInr;
    private int page;
    private boolean isSearch;
    private String searchInput;
    private String searchQuery;
    private String searchType;
    private String toDate;
    private String toInr;

    /**
     * The constructor takes isSearch before page, which is the reverse of the field order, so
     * positional callers must follow this parameter list.
     */
    public PbeRequestData(String fpo, String fromDate, String fromInr, boolean isSearch, int page, String searchInput, String searchQuery, String searchType, String toDate, String toInr) {
        this.fpo = fpo;
        this.fromDate = fromDate;
        this.fromInr = fromInr;
        this.page = page;
        this.isSearch = isSearch;
        this.searchInput = searchInput;
        this.searchQuery = searchQuery;
        this.searchType = searchType;
        this.toDate = toDate;
        this.toInr = toInr;
    }
}
