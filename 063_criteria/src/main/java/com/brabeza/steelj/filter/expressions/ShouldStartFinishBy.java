package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.Date;
import java.util.LinkedList;

public class ShouldStartFinishBy {

    /**
     * Tasks that start (column 2) by startDate without an actual start (column 17), or that finish
     * (column 3) by endDate without an actual finish (column 14).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(Date startDate, Date endDate) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(2, SteelJOperator.IS_LESS_THAN_OR_EQUAL_TO, startDate, null, true));
        expression.add(new SteelJFilterCriteria(17, SteelJOperator.EQUALS, null, null, false));
        expression.add(new SteelJFilterCriteria(3, SteelJOperator.IS_LESS_THAN_OR_EQUAL_TO, endDate, null, true));
        expression.add(new SteelJFilterCriteria(14, SteelJOperator.EQUALS, null, null, true));
        return expression;
    }
}
