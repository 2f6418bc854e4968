package com.brabeza.ui;

/**
 * A view of the 017 main frame that shows a filter bar: the frame puts the bar in its tool bar
 * area and asks the view to filter its rows by it.
 */
public interface FilterHost {

    FilterToolBar getFilterToolBar();

    /** Filters the rows by the bar; with all, every filter of the bar is taken again. */
    void applyFilter(boolean all, FilterToolBar toolBar);
}
