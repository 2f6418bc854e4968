/*
 * Keeps a list of filter conditions for each box of a filter bar, in an EnumMap keyed by
 * FilterColumn, next to the bar that owns it.
 */
package com.brabeza.ui;

import java.util.EnumMap;
import java.util.LinkedList;

import com.brabeza.FilterCondition;

/**
 * The criteria of each box of a 011 filter bar (the main program's FilterCriteriaArray).
 */
class FilterListenerHelper {

    private final FilterToolBar owner;
    /**
     * A column that has had nothing set reads as null from get. Calling set replaces the list
     * stored before, and the list is held as given, not copied.
     */
    private final EnumMap<FilterColumn, LinkedList<FilterCondition>> criteria =
            new EnumMap<FilterColumn, LinkedList<FilterCondition>>(FilterColumn.class);

    FilterListenerHelper(FilterToolBar owner) {
        this.owner = owner;
    }

    FilterToolBar getOwner() {
        return owner;
    }

    void set(FilterColumn column, LinkedList<FilterCondition> list) {
        criteria.put(column, list);
    }

    LinkedList<FilterCondition> get(FilterColumn column) {
        return criteria.get(column);
    }
}
