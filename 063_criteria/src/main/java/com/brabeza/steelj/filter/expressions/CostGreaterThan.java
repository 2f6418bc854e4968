/*
 * Builds a one-criterion filter expression that compares the task cost column with an amount given
 * by the caller.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class CostGreaterThan {

    /**
     * Tasks whose cost (column 27) is greater than the given amount.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(double cost) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        // The cost is boxed to a Double, and each call returns a new list.
        expression.add(new SteelJFilterCriteria(27, SteelJOperator.IS_GREATER_THAN, cost, null, true));
        return expression;
    }
}
