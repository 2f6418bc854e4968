package com.brabeza.filterbar;

import com.brabeza.ui.FilterColumn;
import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.Criteria;

/**
 * The criteria of a filter toolbar, one list for each of its combos in {@link FilterColumn} order
 * (as the main program's FilterBar.FilterCriteriaArray).
 */
class PopupHandler {

    final FilterToolBar bar;
    private final ArrayList<LinkedList<Criteria>> criteria = new ArrayList<LinkedList<Criteria>>();

    PopupHandler(FilterToolBar bar) {
        this.bar = bar;
        for (int i = 0; i < FilterColumn.values().length; i++) {
            criteria.add(new LinkedList<Criteria>());
        }
    }
}
