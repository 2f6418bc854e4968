package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.StartFinishDatesOverlapDateRange;

/**
 * The criteria of the tasks whose start-to-finish span overlaps the dates (the program's StartFinishDatesOverlapDateRange filter expression), as the gui version's filter toolbar builds it.
 */
public class DateSpans {

    private DateSpans() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList between(Date start, Date end) {
        return StartFinishDatesOverlapDateRange.getExpression(start, end);
    }
}
