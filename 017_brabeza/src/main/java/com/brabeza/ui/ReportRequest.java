package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.spv.gui.search.SearchResultsInfo;

/**
 * What the 017 report view (the search results) is asked to show: the results of a search of the
 * open project, with the category of results shown, the custom column (-1 for none) and the page
 * (from 1). It is the main program's {@link SearchResultsInfo}, with the names the 017 search
 * pane reads.
 */
public class ReportRequest extends SearchResultsInfo {

    public ReportRequest(Vector results, int category, int column) {
        super(results, category, column);
    }

    public ReportRequest(Vector results, int category, int column, int page) {
        super(results, category, column, page);
    }

    public Vector getRows() {
        return getResults();
    }

    public int getViewMode() {
        return getCategory();
    }

    public int getGroupColumn() {
        return getCustomColumn();
    }

    public int getPageNumber() {
        return getPage();
    }
}
