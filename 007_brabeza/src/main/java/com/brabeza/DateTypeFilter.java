package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.DateColumnInDateRange;

/**
 * The filter of tasks whose date in a column (2 start, 3 finish) lies within a range, as the
 * criteria of FilterCondition (the main program's DateColumnInDateRange): the day, week, month,
 * quarter and year entries of the 007 filter bar's date box.
 */
public class DateTypeFilter {

    public static LinkedList<FilterCondition> create(int column, Date start, Date end) {
        return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), FilterCondition::new);
    }
}
