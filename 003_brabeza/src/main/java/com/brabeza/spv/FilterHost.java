package com.brabeza.spv;

import javax.swing.JToolBar;

/**
 * The view a filter bar belongs to, told when the filter changes so it filters its rows again
 * (as toolbar.HasFilterBar).
 */
public interface FilterHost {

    void filterChanged(boolean expandAll, JToolBar filterBar);
}
