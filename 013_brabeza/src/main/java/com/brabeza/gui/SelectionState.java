package com.brabeza.gui;

/**
 * A filter of the 013 gui version's filter toolbar that waits to be applied until the grid has
 * loaded ({@link PendingFilter}).
 */
public class SelectionState extends PendingFilter {

    public SelectionState(FilterSpec filter) {
        super(filter);
    }
}
