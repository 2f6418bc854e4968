package com.brabeza;

import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SteelJDateOrder;

/**
 * The search of a document (the program's {@link SearchManager} of the file) under the names the
 * viewer's search command and search results use: the search itself and the texts searched last.
 */
public class GridSettings {

    private final SearchManager searchManager;

    public GridSettings(ActiveDocument document) {
        this.searchManager = document.getSearchManager();
    }

    /**
     * Searches the document's tasks, resources, notes and dates for the text (the search type is
     * one of SearchManager's SEARCH_TYPE values); dates are read in the given order.
     */
    public Vector filter(String text, int searchType, DateOrder dateOrder, ActiveDocument document) {
        return searchManager.search(text, searchType, SteelJDateOrder.valueOf(dateOrder.name()), document);
    }

    public Vector search(String text, int searchType, DateOrder dateOrder, ActiveDocument document) {
        return filter(text, searchType, dateOrder, document);
    }

    /** The texts searched last, most recent first. */
    public LinkedList<String> getHistory() {
        return searchManager.getMRUSearches();
    }
}
