package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.ShouldStartFinishBy;

/**
 * The criteria of the tasks that should start or finish between the dates (the program's ShouldStartFinishBy filter expression), as the gui version's filter toolbar builds it.
 */
public class RangeSpan {

    private RangeSpan() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList between(Date start, Date end) {
        return ShouldStartFinishBy.getExpression(start, end);
    }
}
