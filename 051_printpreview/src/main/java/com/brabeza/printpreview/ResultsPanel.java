package com.brabeza.printpreview;

/**
 * A view with a filter toolbar (as the main program's HasFilterBar): it shows the rows the bar lets
 * through again when the bar's choices change.
 */
public interface ResultsPanel {

    /** The bar's choices changed; force applies them even when the view thinks nothing changed. */
    void update(boolean force, FilterToolBar bar);
}
