package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.Date;
import java.util.LinkedList;

public class ActualStartFinishDatesInDateRange {

    /**
     * Tasks in progress by their actual dates: actually started (column 17) by endDate and not
     * actually finished (column 14).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(Date startDate, Date endDate) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(17, SteelJOperator.IS_LESS_THAN_OR_EQUAL_TO, endDate, null, true));
        expression.add(new SteelJFilterCriteria(14, SteelJOperator.EQUALS, null, null, true));
        return expression;
    }
}
