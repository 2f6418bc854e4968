package com.brabeza.gui;

import java.util.Vector;

import com.brabeza.ResultRow;

/**
 * A page of the results list of the 013 gui version ({@link ListPage}): its rows are the table set
 * the list view shows.
 */
public class QueryResult extends ListPage {

    /** While set, a new list view takes its page again at once. */
    public static boolean loadOnCreate = false;

    public QueryResult(Vector<ResultRow> rows, int start, int end) {
        super(rows, start, end);
    }

    public QueryResult(Vector<ResultRow> rows, int start, int end, int size) {
        super(rows, start, end, size);
    }

    public Vector<ResultRow> getTableSet() {
        return getItems();
    }
}
