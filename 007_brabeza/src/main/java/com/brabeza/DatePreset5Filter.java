package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;

/**
 * The filter of tasks with fixed dates, as the criteria of FilterCondition (the main program's TasksWithFixedDates): an entry of the
 * 007 filter bar's date box.
 */
public class DatePreset5Filter {

    public static LinkedList<FilterCondition> create() {
        return FilterExpressions.copy(TasksWithFixedDates.getExpression(), FilterCondition::new);
    }
}
