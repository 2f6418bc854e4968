package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;

/**
 * The criteria of the tasks with estimated durations (the program's TasksWithEstimatedDurations filter expression), as the gui version's filter toolbar builds it.
 */
public class FixedRangeD {

    private FixedRangeD() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList get() {
        return TasksWithEstimatedDurations.getExpression();
    }
}
