package com.brabeza.annotationui;

import com.brabeza.ui.FilterColumn;

/**
 * An entry chosen in a combo of the {@link DateFilterToolBar} that the bar has not applied yet.
 */
public class Selection {

    private final FilterColumn column;
    private final String entry;

    public Selection(FilterColumn column, String entry) {
        this.column = column;
        this.entry = entry;
    }

    public FilterColumn getColumn() {
        return column;
    }

    public String getEntry() {
        return entry;
    }
}
