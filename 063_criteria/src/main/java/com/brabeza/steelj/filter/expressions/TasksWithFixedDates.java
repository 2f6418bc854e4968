package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJConstraintType;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

import java.util.LinkedList;

public class TasksWithFixedDates {

    /**
     * Tasks with a constraint (column 25) other than as soon as possible, or with an actual start
     * (column 17).
     */
    public static LinkedList<SteelJFilterCriteria> getExpression() {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(new SteelJFilterCriteria(25, SteelJOperator.DOES_NOT_EQUAL, SteelJConstraintType.AS_SOON_AS_POSSIBLE, null, false));
        expression.add(new SteelJFilterCriteria(17, SteelJOperator.DOES_NOT_EQUAL, null, null, true));
        return expression;
    }
}
