package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;

/**
 * The filter of tasks with estimated durations, as the criteria of FilterCondition (the main program's TasksWithEstimatedDurations): an entry of the
 * 007 filter bar's date box.
 */
public class DatePreset4Filter {

    public static LinkedList<FilterCondition> create() {
        return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), FilterCondition::new);
    }
}
