package com.brabeza.spv;

/**
 * The view the 012 version's filter bar ({@link Flags2}) belongs to, told when the filter changes
 * so it filters its rows again ({@link FilterHost} under the name the bar calls).
 */
public interface ResultListener extends FilterHost {

    default void onFilterChanged(boolean expandAll, Flags2 filterBar) {
        filterChanged(expandAll, filterBar);
    }
}
