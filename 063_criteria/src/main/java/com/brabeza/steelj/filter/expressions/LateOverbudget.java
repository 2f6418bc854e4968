package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class LateOverbudget {

    /**
     * Tasks with a baseline finish (column 21) that finish (column 3) after it, or whose cost
     * (column 27) is greater than the baseline cost (column 19).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(21, SteelJOperator.DOES_NOT_EQUAL, null, null, true));
        expression.add(new SteelJFilterCriteria(3, SteelJOperator.IS_GREATER_THAN, null, null, false, 21));
        expression.add(new SteelJFilterCriteria(27, SteelJOperator.IS_GREATER_THAN, null, null, false, 19));
        return expression;
    }
}
