package com.brabeza.schedule;

import java.util.LinkedList;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * Makes the criteria of a filter bar's entries from the main program's filter expressions
 * (steelj.filter.expressions).
 */
public class FilterToolBarHelper {

    final AppFlags owner;

    public FilterToolBarHelper(AppFlags owner) {
        this.owner = owner;
    }

    /** The expression's criteria as the bar's filter conditions. */
    static LinkedList<FilterCondition> criteria(LinkedList<SteelJFilterCriteria> expression) {
        LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
        for (SteelJFilterCriteria each : expression) {
            list.add(new FilterCondition(each));
        }
        return list;
    }
}
