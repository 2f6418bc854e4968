package com.brabeza.ui;

/**
 * A view that owns a filter toolbar and filters its rows with it. The views name the two
 * members differently; each name hands over to the next, so a view gives one of each and answers
 * to all.
 */
public interface FilterContainer {

    /** The view's filter toolbar. */
    default LogFilterToolBar getFilterBar() {
        return getFilter();
    }

    default LogFilterToolBar getFilter() {
        return getCurrentModel();
    }

    default LogFilterToolBar getCurrentModel() {
        return getFilterBar();
    }

    /** Applies the toolbar's filter to the view; filterOn tells whether filtering is on. */
    default void showFilterBar(boolean filterOn, LogFilterToolBar toolbar) {
        setFilter(filterOn, toolbar);
    }

    default void setFilter(boolean filterOn, LogFilterToolBar toolbar) {
        applyModel(filterOn, toolbar);
    }

    default void applyModel(boolean filterOn, LogFilterToolBar toolbar) {
        showFilterBar(filterOn, toolbar);
    }

    /** Called by the toolbar when its filter has changed. */
    default void refreshView(boolean filterOn, LogFilterToolBar toolbar) {
        showFilterBar(filterOn, toolbar);
    }
}
