/*
 * Builds an interval-overlap test: column 2 at or before endDate, and column 3 at or after
 * startDate.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.Date;
import java.util.LinkedList;

public class StartFinishDatesOverlapDateRange {

    /**
     * Tasks whose start (column 2) to finish (column 3) span overlaps startDate to endDate.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(Date startDate, Date endDate) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        // The bounds cross: a task running 3–10 Mar against the range 8–20 Mar passes (3 ≤ 20, 10
        // ≥ 8), while one finishing 5 Mar fails.
        expression.add(new SteelJFilterCriteria(2, SteelJOperator.IS_LESS_THAN_OR_EQUAL_TO, endDate, null, true));
        expression.add(new SteelJFilterCriteria(3, SteelJOperator.IS_GREATER_THAN_OR_EQUAL_TO, startDate, null, true));
        return expression;
    }
}
