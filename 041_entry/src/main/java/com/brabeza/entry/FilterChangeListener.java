package com.brabeza.entry;

/**
 * A view whose rows a filter bar filters: told when the bar's filter changes.
 */
public interface FilterChangeListener {

    /** The bar's filter changed; highlight when the rows are marked instead of hidden. */
    void filterChanged(boolean highlight, FilterToolBar toolBar);
}
