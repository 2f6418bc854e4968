package com.brabeza.ui;

import java.util.Vector;

/**
 * What the 017 report view is asked to show: the results of a search of the open project, with
 * the category of results and the custom column first shown (-1 for none).
 */
public class ReportRequest {

    private final Vector results;
    private final int category;
    private final int column;

    public ReportRequest(Vector results, int category, int column) {
        this.results = results;
        this.category = category;
        this.column = column;
    }

    public Vector getResults() {
        return results;
    }

    public int getCategory() {
        return category;
    }

    public int getColumn() {
        return column;
    }
}
