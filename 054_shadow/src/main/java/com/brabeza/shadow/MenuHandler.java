package com.brabeza.shadow;

import com.brabeza.ui.FilterColumn;
import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * The criteria of each combo of a filter bar of the shadow version (one list per
 * {@link FilterColumn}), which its combo listeners set and show in the bar.
 */
class MenuHandler {

    final LogFilterToolBar owner;

    private final ArrayList<LinkedList> columns = new ArrayList<LinkedList>();

    MenuHandler(LogFilterToolBar owner) {
        this.owner = owner;
        for (int i = 0; i < FilterColumn.values().length; i++) {
            columns.add(new LinkedList());
        }
    }

    /** The criteria last set for the combo; empty for none. */
    LinkedList getCriteria(FilterColumn column) {
        return columns.get(column.ordinal());
    }

    /** Keeps the criteria of the combo (null: any value) and applies them in the bar. */
    void apply(FilterColumn column, LinkedList criteria) {
        columns.set(column.ordinal(), null == criteria ? new LinkedList() : criteria);
        LogFilterToolBar.setFilterFor(owner, column, criteria);
    }

    /** The criteria of one of the main program's filter expressions as conditions. */
    static LinkedList<FilterCondition> copyOf(LinkedList<SteelJFilterCriteria> expression) {
        LinkedList<FilterCondition> conditions = new LinkedList<FilterCondition>();
        for (SteelJFilterCriteria criteria : expression) {
            conditions.add(new FilterCondition(criteria));
        }
        return conditions;
    }
}
