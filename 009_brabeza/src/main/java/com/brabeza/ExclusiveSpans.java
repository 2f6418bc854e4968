package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.ActualStartFinishDatesInDateRange;

/**
 * The criteria of the tasks whose actual start and finish lie between the dates (the program's ActualStartFinishDatesInDateRange filter expression), as the gui version's filter toolbar builds it.
 */
public class ExclusiveSpans {

    private ExclusiveSpans() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList between(Date start, Date end) {
        return ActualStartFinishDatesInDateRange.getExpression(start, end);
    }
}
