/*
 * Builds a one-criterion filter list on column 8 using IS_LESS_THAN_OR_EQUAL_TO with the caller's
 * level, so level 2 keeps rows at levels 1 and 2 and drops 3.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class LevelsHigherThan {

    /**
     * Tasks down to the given outline level (column 8).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(int level) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(8, SteelJOperator.IS_LESS_THAN_OR_EQUAL_TO, level, null, false));
        return expression;
    }
}
