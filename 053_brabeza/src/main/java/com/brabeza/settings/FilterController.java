package com.brabeza.settings;

/**
 * The view a filter bar of the settings version filters: told when the bar's filter changed.
 */
public interface FilterController {

    /** The bar's filter changed; highlight when the rows are marked instead of hidden. */
    void applyFilter(boolean highlight, FilterToolBar toolBar);
}
