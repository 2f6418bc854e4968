package com.brabeza.picker;

/**
 * A view whose rows a filter bar filters: told when the bar's filter changes.
 */
public interface FilterController {

    /** The bar's filter changed; highlight when the rows are marked instead of hidden. */
    void update(boolean highlight, FilterToolBar toolBar);
}
