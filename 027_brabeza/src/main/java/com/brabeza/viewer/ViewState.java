package com.brabeza.viewer;

import java.util.Vector;

/**
 * What the search results view shows: the results, how they are listed (mode and the column they
 * are grouped by, -1 for none) and the page.
 */
public class ViewState {

    private final Vector rows;
    private final int viewMode;
    private final int groupColumn;
    private final int pageNumber;

    public ViewState(Vector rows, int viewMode, int groupColumn) {
        this(rows, viewMode, groupColumn, 1);
    }

    public ViewState(Vector rows, int viewMode, int groupColumn, int pageNumber) {
        this.rows = rows;
        this.viewMode = viewMode;
        this.groupColumn = groupColumn;
        this.pageNumber = pageNumber;
    }

    public Vector getRows() {
        return rows;
    }

    public int getViewMode() {
        return viewMode;
    }

    public int getGroupColumn() {
        return groupColumn;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
