package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.SlippingTasks;

/**
 * The criteria of the slipping tasks (the program's SlippingTasks filter expression), as the gui version's filter toolbar builds it.
 */
public class FixedRangeB {

    private FixedRangeB() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList get() {
        return SlippingTasks.getExpression();
    }
}
