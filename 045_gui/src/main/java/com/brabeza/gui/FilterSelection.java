package com.brabeza.gui;

/**
 * A filter of the 045 gui version's filter toolbar that waits to be applied until the grid has
 * loaded ({@link PendingFilter}).
 */
public class FilterSelection extends PendingFilter {

    public FilterSelection(FilterSpec filter) {
        super(filter);
    }
}
