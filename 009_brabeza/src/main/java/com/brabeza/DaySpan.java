package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.ShouldStartBy;

/**
 * The criteria of the tasks that should have started by the date (the program's ShouldStartBy filter expression), as the gui version's filter toolbar builds it.
 */
public class DaySpan {

    private DaySpan() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList on(Date date) {
        return ShouldStartBy.getExpression(date);
    }
}
