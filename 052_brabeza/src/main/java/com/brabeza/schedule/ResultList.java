package com.brabeza.schedule;

import java.util.Vector;

import com.brabeza.ResultItem;

/**
 * The results of a search to show (the main program's SearchResultsInfo): the results, the kind
 * of result shown (mode), the column whose values are shown and the page, counting from 1.
 */
public class ResultList {

    /** Opaque flags of the result views; false unless set. */
    public static boolean enabled = false;
    public static boolean toggled = false;

    private final Vector<ResultItem> results;
    private final int mode;
    private final int valueColumn;
    private final int pageNumber;

    public ResultList(Vector<ResultItem> results, int mode, int valueColumn) {
        this(results, mode, valueColumn, 1);
    }

    public ResultList(Vector<ResultItem> results, int mode, int valueColumn, int pageNumber) {
        this.results = results;
        this.mode = mode;
        this.valueColumn = valueColumn;
        this.pageNumber = pageNumber;
    }

    public Vector<ResultItem> getResults() {
        return results;
    }

    public int getMode() {
        return mode;
    }

    public int getValueColumn() {
        return valueColumn;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
