package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.Data;
import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.SteelJDateOrder;

/**
 * The search of the 007 main window: it takes the open file's search index when the file has
 * loaded and answers the searches of the search results view.
 */
public class MainHelper implements Refreshable {

    private Data document;
    private SearchManager searchManager;

    public MainHelper() {
    }

    @Override
    public void refresh(Data data) {
        document = data;
        searchManager = data == null || data.getFile() == null ? null : data.getFile().getSearchManager();
    }

    /** Searches every field of the open file; dates are read in the given order. */
    public Vector<SearchResult> search(String text, SteelJDateOrder dateOrder) {
        if (searchManager == null || text == null) {
            return new Vector<>();
        }
        return searchManager.search(text, SearchManager.SEARCH_TYPE_ALL, dateOrder, document.getFile());
    }

    public boolean hasDocument() {
        return searchManager != null;
    }
}
