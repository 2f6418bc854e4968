package com.brabeza.app;

/**
 * A view whose rows a filter bar filters: told when the bar's filter changes.
 */
public interface FilterHost {

    /** The bar's filter changed; highlight when the rows are marked instead of hidden. */
    void filterChanged(boolean highlight, FilterToolBar toolBar);
}
