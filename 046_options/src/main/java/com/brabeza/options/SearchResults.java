package com.brabeza.options;

import java.util.Vector;

import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.steelj.SearchResult;

/**
 * The results of a search as the options version hands them to the search results view: the
 * main program's {@link SearchResultsInfo}.
 */
public class SearchResults extends SearchResultsInfo {

    public SearchResults(Vector<SearchResult> results, int category, int customColumn) {
        super(results, category, customColumn);
    }
}
