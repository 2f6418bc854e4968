/*
 * Builds the level-1 case of LevelsHigherThan: column 8 IS_LESS_THAN_OR_EQUAL_TO the Integer 1, so
 * only rows at outline level 1 or below pass.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class TopLevelTasks {

    /**
     * Tasks of the first outline level (column 8).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(8, SteelJOperator.IS_LESS_THAN_OR_EQUAL_TO, 1, null, false));
        return expression;
    }
}
