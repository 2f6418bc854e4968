/*
 * Builds a one-criterion filter list keeping tasks whose column 227 equals Boolean.FALSE; a new
 * list is made on each call, so callers may add to it.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class InactiveTasks {

    /**
     * Inactive tasks (column 227, active).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(227, SteelJOperator.EQUALS, Boolean.FALSE, null, true));
        return expression;
    }
}
