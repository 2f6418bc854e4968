package com.brabeza.filter;

import java.util.Vector;

import com.brabeza.spv.gui.search.SearchResultsInfo;

/**
 * The results of a search as the results view shows them: the main program's
 * {@link SearchResultsInfo} (the results, the category shown and the custom column).
 */
public class ResultPanelModel extends SearchResultsInfo {

    public ResultPanelModel(Vector results, int category, int customColumn) {
        super(results, category, customColumn);
    }
}
