package com.brabeza.datepicker;

/**
 * A view whose rows a filter bar filters: told when the bar's filter changes.
 */
public interface ToolBarHost {

    /** The bar's filter changed; highlight when the rows are marked instead of hidden. */
    void update(boolean highlight, FilterToolBar toolBar);
}
