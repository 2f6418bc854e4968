package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.DateColumnInDateRange;

/**
 * The criteria of the tasks whose date in the column (2 start, 3 finish) lies between the dates (the program's DateColumnInDateRange filter expression), as the gui version's filter toolbar builds it.
 */
public class RangeBuilder {

    private RangeBuilder() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList build(int column, Date start, Date end) {
        return DateColumnInDateRange.getExpression(column, start, end);
    }
}
