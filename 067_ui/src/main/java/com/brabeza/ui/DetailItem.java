package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.steelj.SearchResult;

/**
 * The search results the 067 results view (DetailPanel) shows: the main program's
 * {@link SearchResultsInfo}, known by its results.
 */
public class DetailItem extends SearchResultsInfo {

    /** Flow switch of the 067 results view; false in normal use. */
    public static boolean reapply = false;

    public DetailItem(Vector<SearchResult> results, int category, int customColumn) {
        super(results, category, customColumn);
    }

    /** The results, by which a results pane already shown is known again. */
    public Vector<SearchResult> getKey() {
        return getResults();
    }
}
