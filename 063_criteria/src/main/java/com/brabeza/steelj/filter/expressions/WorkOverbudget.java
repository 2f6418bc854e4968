package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.SteelJTimeUnit;

import java.util.LinkedList;

public class WorkOverbudget {

    /**
     * Tasks whose actual work (column 18) is greater than the baseline work (column 23), with a baseline
     * work other than zero.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(18, SteelJOperator.IS_GREATER_THAN, null, null, true, 23));
        expression.add(new SteelJFilterCriteria(23, SteelJOperator.DOES_NOT_EQUAL, SteelJFilterCriteria.createDuration(0, SteelJTimeUnit.HOURS), null, true));
        return expression;
    }
}
