package com.brabeza.dateformat;

import java.util.Vector;

import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.steelj.SearchResult;

/**
 * What the search results view shows: the hits, the category and the custom column (the main
 * program's {@link SearchResultsInfo}).
 */
public class ViewModel extends SearchResultsInfo {

    public ViewModel(Vector<SearchResult> results, int category, int customColumn) {
        super(results, category, customColumn);
    }
}
