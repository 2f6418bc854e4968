package com.brabeza.ui;

import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.spv.gui.search.SearchResultsPane;

/**
 * The pane of the 067 results view (DetailPanel; its files call it DetailTable, a name the 006
 * split panel's table holds): the main program's {@link SearchResultsPane} for the results of a
 * search.
 */
public class DetailResultsPane extends SearchResultsPane {

    private static final long serialVersionUID = 1L;

    public DetailResultsPane(DetailItem item) {
        super(item);
    }

    /** The results shown, by which the view knows whether a new search shows the same ones. */
    public Object getItemKey() {
        return getSearchResults();
    }

    /** Shows the category and page of the given results. */
    public void update(SearchResultsInfo item) {
        displayCategory(item);
    }
}
