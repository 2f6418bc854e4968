package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class SlippedLateProgress {

    /**
     * Tasks with a baseline start (column 22) whose finish (column 3) is at or after the baseline
     * finish (column 21).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(22, SteelJOperator.DOES_NOT_EQUAL, null, null, true));
        expression.add(new SteelJFilterCriteria(3, SteelJOperator.IS_GREATER_THAN_OR_EQUAL_TO, null, null, false, 21));
        return expression;
    }
}
