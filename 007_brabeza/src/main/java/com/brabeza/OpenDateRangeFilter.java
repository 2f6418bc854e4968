package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.ActualStartFinishDatesInDateRange;

/**
 * The filter of tasks whose actual start or finish lies within a range, as the criteria of
 * FilterCondition (the main program's ActualStartFinishDatesInDateRange): the 007 filter bar's
 * current day, week, month, quarter and year entries.
 */
public class OpenDateRangeFilter {

    public static LinkedList<FilterCondition> create(Date start, Date end) {
        return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), FilterCondition::new);
    }
}
