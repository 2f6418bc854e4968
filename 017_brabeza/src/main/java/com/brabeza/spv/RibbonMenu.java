package com.brabeza.spv;

import javax.swing.JToolBar;

/**
 * A view of the 017 version with a filter bar per table (the main program's HasFilterBar): the
 * bar of the table shown, and the rows filtered again when a bar changes ({@link FilterHost}).
 */
public interface RibbonMenu extends FilterHost {

    /** The filter bar of the table shown. */
    FilterToolBar currentSummary();

    /** Filters the rows of the table shown by the bar. */
    void updateSummary(boolean internal, FilterToolBar summary);

    @Override
    default void filterChanged(boolean expandAll, JToolBar filterBar) {
        updateSummary(expandAll, filterBar instanceof FilterToolBar ? (FilterToolBar) filterBar : currentSummary());
    }
}
