package com.brabeza.viewer;

/**
 * A view with a filter bar (the Gantt views): the bar, and the filter it applies.
 */
public interface FilterHost {

    FilterToolBar getFilterToolBar();

    /** Applies the bar's filter; true first shows every task again. */
    void applyFilter(boolean removeAll, FilterToolBar filterBar);

    /** The bar's filter has changed. */
    default void filterChanged(boolean removeAll, FilterToolBar filterBar) {
        applyFilter(removeAll, filterBar);
    }
}
