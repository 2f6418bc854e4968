package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.LateOverbudget;

/**
 * The filter of late or overbudget tasks, as the criteria of FilterCondition (the main program's LateOverbudget): an entry of the
 * 007 filter bar's date box.
 */
public class DatePreset0Filter {

    public static LinkedList<FilterCondition> create() {
        return FilterExpressions.copy(LateOverbudget.getExpression(), FilterCondition::new);
    }
}
