package com.brabeza.datefmt;

import com.brabeza.spv.FilterHost;

/**
 * The view the datefmt version's filter bar belongs to, told when the filter changes so it
 * filters its rows again ({@link FilterHost} under the name the bar calls).
 */
public interface FilterOwner extends FilterHost {

    default void onFilterChanged(boolean expandAll, FilterToolBar filterBar) {
        filterChanged(expandAll, filterBar);
    }
}
