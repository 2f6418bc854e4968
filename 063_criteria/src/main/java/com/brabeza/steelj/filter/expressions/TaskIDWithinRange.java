package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class TaskIDWithinRange {

    /**
     * Tasks whose ID (column 0) lies from start to end, both included.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(int start, int end) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(0, SteelJOperator.IS_WITHIN, start, end, true));
        return expression;
    }
}
