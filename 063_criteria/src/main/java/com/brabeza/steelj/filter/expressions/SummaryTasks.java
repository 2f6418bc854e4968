/*
 * Builds a one-criterion filter list keeping tasks whose column 7 equals Boolean.TRUE; each call
 * returns a new list that callers may extend.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class SummaryTasks {

    /**
     * Summary tasks (column 7).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(7, SteelJOperator.EQUALS, Boolean.TRUE, null, true));
        return expression;
    }
}
