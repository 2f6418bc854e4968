package com.brabeza.gui;

import java.util.Vector;

import com.brabeza.ResultRow;

/**
 * The list view of the 013 gui version's results tab ({@link ResultPanel}): the gui version's
 * result pane ({@link ResultPane}) showing a page of results.
 */
public class PageView extends ResultPane {

    public PageView(QueryResult result) {
        super(result);
    }

    /** The rows shown. */
    public Vector<ResultRow> getTableSet() {
        return getRows();
    }

    /** Shows the page. */
    public boolean update(QueryResult result) {
        return refresh(result);
    }
}
