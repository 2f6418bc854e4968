package com.brabeza.preview;

import java.util.Vector;

import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.steelj.SearchResult;

/**
 * The results of a search as the preview version hands them to the search results view: the
 * main program's {@link SearchResultsInfo}.
 */
public class QueryResult extends SearchResultsInfo {

    public QueryResult(Vector<SearchResult> results, int category, int customColumn) {
        super(results, category, customColumn);
    }
}
