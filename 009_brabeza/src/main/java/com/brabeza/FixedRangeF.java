package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.LateOverbudget;

/**
 * The criteria of the late or over-budget tasks (the program's LateOverbudget filter expression), as the gui version's filter toolbar builds it.
 */
public class FixedRangeF {

    private FixedRangeF() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList get() {
        return LateOverbudget.getExpression();
    }
}
