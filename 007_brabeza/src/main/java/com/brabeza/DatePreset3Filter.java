package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;

/**
 * The filter of tasks with deadlines, as the criteria of FilterCondition (the main program's TasksWithDeadlines): an entry of the
 * 007 filter bar's date box.
 */
public class DatePreset3Filter {

    public static LinkedList<FilterCondition> create() {
        return FilterExpressions.copy(TasksWithDeadlines.getExpression(), FilterCondition::new);
    }
}
