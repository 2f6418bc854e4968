package com.brabeza.filterbar;

/**
 * A view with a filter toolbar (as the main program's HasFilterBar): it shows the rows the bar
 * lets through again when the bar's choices change.
 */
public interface QueryHost {

    /** The bar's choices changed; force applies them even when the view thinks nothing changed. */
    void notifyChange(boolean force, FilterToolBar bar);
}
