package com.brabeza.ui;

import java.util.Vector;

/**
 * What a record view is asked to show: the rows, the view mode, the column the rows are grouped by
 * and the page. Pages count from 1; the three-argument constructor starts at page 1.
 */
public class ViewRequest {

    private final Vector rows;
    private final int viewMode;
    private final int groupColumn;
    private final int pageNumber;

    public ViewRequest(Vector rows, int viewMode, int groupColumn) {
        this(rows, viewMode, groupColumn, 1);
    }

    public ViewRequest(Vector rows, int viewMode, int groupColumn, int pageNumber) {
        this.rows = rows;
        this.viewMode = viewMode;
        this.groupColumn = groupColumn;
        this.pageNumber = pageNumber;
    }

    public Vector getRecords() {
        return rows;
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

    public int getKeyColumn() {
        return groupColumn;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
