package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.SlippedLateProgress;

/**
 * The criteria of the tasks with slipped or late progress (the program's SlippedLateProgress filter expression), as the gui version's filter toolbar builds it.
 */
public class FixedRangeA {

    private FixedRangeA() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList get() {
        return SlippedLateProgress.getExpression();
    }
}
