/*
 * Holds one criteria list per filter column of its toolbar. A set replaces that column's list, and
 * a get returns the list as it was stored.
 */
package com.brabeza.ui;

import java.util.EnumMap;
import java.util.LinkedList;

import com.brabeza.FilterCondition;

/**
 * The criteria of each box of a 007 filter bar (the main program's FilterCriteriaArray).
 */
class FilterHandler {

    private final DateFilterToolBar owner;
    /**
     * The EnumMap has at most one entry per column. A column never set, or set to null (no
     * filter), reads back as null.
     */
    private final EnumMap<FilterColumn, LinkedList<FilterCondition>> criteria =
            new EnumMap<FilterColumn, LinkedList<FilterCondition>>(FilterColumn.class);

    FilterHandler(DateFilterToolBar owner) {
        this.owner = owner;
    }

    DateFilterToolBar getOwner() {
        return owner;
    }

    void set(FilterColumn column, LinkedList<FilterCondition> list) {
        criteria.put(column, list);
    }

    LinkedList<FilterCondition> get(FilterColumn column) {
        return criteria.get(column);
    }
}
