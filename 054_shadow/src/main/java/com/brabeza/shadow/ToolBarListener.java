package com.brabeza.shadow;

/**
 * The view a filter bar of the shadow version filters: told when the bar's filter changed.
 */
public interface ToolBarListener {

    /** The bar's filter changed; highlight when the rows are marked instead of hidden. */
    void filterChanged(boolean highlight, LogFilterToolBar toolBar);
}
