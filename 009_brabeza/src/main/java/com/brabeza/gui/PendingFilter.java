package com.brabeza.gui;

/**
 * A filter of the filter toolbar that waits to be applied until the grid has loaded: its name and
 * the combo indexes chosen.
 */
public class PendingFilter {

    public final FilterSpec filter;

    public PendingFilter(FilterSpec filter) {
        this.filter = filter;
    }
}
