package com.brabeza.ui;

/**
 * A view of the 022 main window with a filter bar (the main program's HasFilterBar): the window
 * puts the bar in its tool bar area and asks the view to filter its rows by it. It is the 017
 * frame's {@link FilterHost} and the 011 bar's {@link FocusEventType} under the names the 022
 * views and window call; each name hands over to the next, so a view gives one of each.
 */
public interface RibbonMenuItem extends FilterHost, FocusEventType {

    /** The view's filter bar. */
    default FilterToolBar getFilter() {
        return getFilterToolBar();
    }

    @Override
    default FilterToolBar getFilterToolBar() {
        return getFilter();
    }

    default FilterToolBar getFilterBar() {
        return getFilter();
    }

    /** The view's filter bar (the 011 bar's call). */
    @Override
    default FilterToolBar getSummary() {
        return getFilter();
    }

    /** Filters the rows by the bar; with all, every summary row is opened first. */
    default void refreshFilter(boolean all, FilterToolBar toolBar) {
        applyFilter(all, toolBar);
    }

    @Override
    default void applyFilter(boolean all, FilterToolBar toolBar) {
        refreshFilter(all, toolBar);
    }

    /** The bar's choice changed (the 011 bar's call). */
    @Override
    default void filterChanged(boolean apply, FilterToolBar bar) {
        applyFilter(apply, bar);
    }
}
