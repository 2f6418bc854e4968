package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class CostOverbudget {

    /**
     * Tasks whose cost (column 27) is greater than the baseline cost (column 19), and not zero.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(27, SteelJOperator.IS_GREATER_THAN, null, null, true, 19));
        expression.add(new SteelJFilterCriteria(27, SteelJOperator.DOES_NOT_EQUAL, 0.0d, null, true));
        return expression;
    }
}
