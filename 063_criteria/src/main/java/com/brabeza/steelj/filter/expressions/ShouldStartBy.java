/*
 * Builds a two-criterion list for the caller's date: column 2 at or before it, and column 17 equal
 * to null, meaning no actual start.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.Date;
import java.util.LinkedList;

public class ShouldStartBy {

    /**
     * Tasks that start (column 2) by the date but have no actual start (column 17).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(Date date) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        // The test is inclusive, so a task starting exactly on the given date matches.
        expression.add(new SteelJFilterCriteria(2, SteelJOperator.IS_LESS_THAN_OR_EQUAL_TO, date, null, true));
        expression.add(new SteelJFilterCriteria(17, SteelJOperator.EQUALS, null, null, true));
        return expression;
    }
}
