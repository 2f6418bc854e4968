package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;

/**
 * The criteria of the tasks with deadlines (the program's TasksWithDeadlines filter expression), as the gui version's filter toolbar builds it.
 */
public class FixedRangeC {

    private FixedRangeC() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList get() {
        return TasksWithDeadlines.getExpression();
    }
}
