package com.brabeza.dateselect;

/**
 * A view whose rows a date filter bar filters: told when the bar's filter changes.
 */
public interface FilterPanel {

    /** The bar's filter changed; highlight when the rows are marked instead of hidden. */
    void update(boolean highlight, DateFilterToolBar toolBar);
}
