/*
 * Builds a three-criterion list: column 14 null (unfinished), column 21 not null, then column 3
 * greater than the value of column 21.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class SlippingTasks {

    /**
     * Unfinished tasks (column 14) with a baseline finish (column 21) that finish (column 3) after it.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(14, SteelJOperator.EQUALS, null, null, true));
        expression.add(new SteelJFilterCriteria(21, SteelJOperator.DOES_NOT_EQUAL, null, null, true));
        // With a null value and the trailing 21, the comparison is against the task's own column
        // 21, not a fixed value.
        expression.add(new SteelJFilterCriteria(3, SteelJOperator.IS_GREATER_THAN, null, null, true, 21));
        return expression;
    }
}
