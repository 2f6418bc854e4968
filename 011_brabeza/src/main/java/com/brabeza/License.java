package com.brabeza;

import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.SteelJDateOrder;

/**
 * The search of the 011 main frame's project (the gui version's {@link Selection}, a
 * steelj.SearchManager): the texts searched for last, and the rows found for a text.
 */
public class License extends Selection {

    public License() {
        super();
    }

    /** The texts searched for last, newest first (the result page links to them). */
    public LinkedList<String> getLinks() {
        return getRecentSearches();
    }

    /**
     * Searches the project for the text; the date order is given by its index (month-day-year,
     * day-month-year, year-month-day).
     */
    public Vector<SearchResult> loadRows(String text, int searchType, int dateOrderIndex, DataSet project) {
        SteelJDateOrder[] orders = SteelJDateOrder.values();
        SteelJDateOrder order = orders[Math.max(0, Math.min(orders.length - 1, dateOrderIndex))];
        return search(text, searchType, order, project);
    }
}
