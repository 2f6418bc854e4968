/*
 * Builds a one-criterion filter list keeping tasks whose column 189 equals Boolean.TRUE; each call
 * returns a new list, so callers may extend it freely.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class CriticalTasks {

    /**
     * Critical tasks (column 189).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(189, SteelJOperator.EQUALS, Boolean.TRUE, null, true));
        return expression;
    }
}
