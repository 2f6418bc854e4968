package com.brabeza.shadow;

import java.util.Vector;

import com.brabeza.steelj.SearchResult;
import com.brabeza.spv.gui.search.SearchResultsInfo;

/**
 * The results of a search as the search results view shows them: the main program's
 * {@link SearchResultsInfo} (the results, their category and custom column).
 */
public class SearchResults extends SearchResultsInfo {

    @SuppressWarnings("unchecked")
    public SearchResults(Vector results, int category, int customColumn) {
        super((Vector<SearchResult>) results, category, customColumn);
    }
}
