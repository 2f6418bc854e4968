package com.brabeza.desktop;

import java.util.Vector;

import com.brabeza.spv.gui.search.SearchResultsInfo;

/**
 * What the search results view (view 7) shows: the main program's {@link SearchResultsInfo}
 * (results, category, custom column) under the name the 021 version's search uses.
 */
public class ResultsPanel extends SearchResultsInfo {

    public ResultsPanel(Vector results, int category, int customColumn) {
        super(results, category, customColumn);
    }
}
