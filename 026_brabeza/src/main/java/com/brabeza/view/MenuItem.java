package com.brabeza.view;

/** A view with a filter bar: it shows the bar in the tool bar area and filters its rows by it. */
public interface MenuItem {

    /** The filter bar of the view. */
    FilterToolBar getRefresher();

    /** Filters the rows again by the given filter bar, expanding all rows first when asked. */
    void redraw(boolean selectAll, RefreshSource source);

    /** Called by the filter bar when one of its filters changes. */
    default void filterChanged(boolean selectAll, FilterToolBar bar) {
        redraw(selectAll, bar);
    }
}
