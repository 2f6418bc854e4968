package com.brabeza.spv;

import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.spv.gui.search.SearchResultsView;

/**
 * The search results of the 008 main window (view 7): the main program's
 * {@link SearchResultsView} under that window's names.
 */
public class CompareView extends SearchResultsView implements ProjectView {

    public void setCompareData(SearchResultsInfo data) {
        searchPerformed(data);
    }
}
