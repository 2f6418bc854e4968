/*
 * Builds a three-criterion list in which columns 5 and 129 each differ from 100.0 and column 3
 * lies before the moment the list is built.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.Date;
import java.util.LinkedList;

public class Overdue {

    /**
     * Tasks not complete, by duration (column 5) or by work (column 129), whose finish (column 3)
     * is before now.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(5, SteelJOperator.DOES_NOT_EQUAL, 100.0d, null, false));
        expression.add(new SteelJFilterCriteria(129, SteelJOperator.DOES_NOT_EQUAL, 100.0d, null, true));
        // Now is read once, at build time, so a kept list goes on comparing against that moment;
        // rebuild the list to compare against a fresh time.
        expression.add(new SteelJFilterCriteria(3, SteelJOperator.IS_LESS_THAN, new Date(System.currentTimeMillis()), null, true));
        return expression;
    }
}
