package com.brabeza.desktop;

/**
 * The view a filter bar filters: it shows its rows again when the filter changes.
 */
public interface FilterHost {

    /** Shows the rows the filter bar lets pass (showAll: every row first). */
    void refresh(boolean showAll, FilterToolBar filterToolBar);
}
