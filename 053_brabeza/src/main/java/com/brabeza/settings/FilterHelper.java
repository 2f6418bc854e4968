package com.brabeza.settings;

import com.brabeza.ui.FilterColumn;
import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * The conditions of each combo of a filter bar of the settings version (one list per
 * {@link FilterColumn}), which its combo listeners set and show in the bar.
 */
class FilterHelper {

    final FilterToolBar owner;

    private final ArrayList<LinkedList<FilterCondition>> columns = new ArrayList<LinkedList<FilterCondition>>();

    FilterHelper(FilterToolBar owner) {
        this.owner = owner;
        for (int i = 0; i < FilterColumn.values().length; i++) {
            columns.add(new LinkedList<FilterCondition>());
        }
    }

    /** Keeps the conditions of the combo (null: any value) and applies them in the bar. */
    void apply(FilterColumn column, LinkedList<FilterCondition> conditions) {
        columns.set(column.ordinal(), null == conditions ? new LinkedList<FilterCondition>() : conditions);
        owner.updateColumn(column, conditions);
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
