package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.SlippingTasks;

/**
 * The filter of slipping tasks, as the criteria of FilterCondition (the main program's SlippingTasks): an entry of the
 * 007 filter bar's date box.
 */
public class DatePreset2Filter {

    public static LinkedList<FilterCondition> create() {
        return FilterExpressions.copy(SlippingTasks.getExpression(), FilterCondition::new);
    }
}
