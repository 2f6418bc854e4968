package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;

/**
 * The criteria of the tasks with fixed dates (the program's TasksWithFixedDates filter expression), as the gui version's filter toolbar builds it.
 */
public class FixedRangeE {

    private FixedRangeE() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList get() {
        return TasksWithFixedDates.getExpression();
    }
}
