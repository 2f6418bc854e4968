package com.brabeza.datepicker;

import java.util.Vector;

import com.brabeza.spv.gui.search.SearchResultsInfo;

/**
 * The results of a search shown in the search results view: the main program's
 * {@link SearchResultsInfo}.
 */
public class SearchResult extends SearchResultsInfo {

    public SearchResult(Vector results, int category, int customColumn) {
        super(results, category, customColumn);
    }
}
