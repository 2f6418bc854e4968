/*
 * Builds a one-criterion filter list that keeps tasks with no actual start by testing column 17
 * with EQUALS against a null value.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class NotYetStarted {

    /**
     * Tasks without an actual start (column 17).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(17, SteelJOperator.EQUALS, null, null, true));
        return expression;
    }
}
