package com.brabeza.filter;

import com.brabeza.ui.FilterColumn;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The criteria of a filter toolbar, one list for each of its combos in {@link FilterColumn} order
 * (as the main program's FilterBar.FilterCriteriaArray).
 */
class FilterHandler {

    final FilterToolBar bar;
    private final ArrayList<LinkedList> criteria = new ArrayList<LinkedList>();

    FilterHandler(FilterToolBar bar) {
        this.bar = bar;
        for (int i = 0; i < FilterColumn.values().length; i++) {
            criteria.add(new LinkedList());
        }
    }
}
