/*
 * Builds a one-criterion filter list keeping tasks whose column 5 differs from the Double 100.0,
 * so 0, 50 or 99.5 pass and only exactly 100 is dropped.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class IncompleteTasks {

    /**
     * Tasks below 100 % complete (column 5).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(5, SteelJOperator.DOES_NOT_EQUAL, 100.0d, null, true));
        return expression;
    }
}
