/*
 * Builds a one-criterion filter list keeping tasks whose column 49 is not null, using
 * DOES_NOT_EQUAL with a null value; each call makes a new list.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class TasksWithDeadlines {

    /**
     * Tasks with a deadline (column 49).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(49, SteelJOperator.DOES_NOT_EQUAL, null, null, true));
        return expression;
    }
}
