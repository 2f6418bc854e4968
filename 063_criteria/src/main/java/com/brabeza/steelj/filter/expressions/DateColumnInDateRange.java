package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.Date;
import java.util.LinkedList;

public class DateColumnInDateRange {

    /**
     * Tasks whose date in the given column (2 start, 3 finish) lies from startDate to endDate,
     * both included.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(int column, Date startDate, Date endDate) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(column, SteelJOperator.IS_GREATER_THAN_OR_EQUAL_TO, startDate, null, true));
        expression.add(new SteelJFilterCriteria(column, SteelJOperator.IS_LESS_THAN_OR_EQUAL_TO, endDate, null, true));
        return expression;
    }
}
