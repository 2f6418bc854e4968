package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.SlippedLateProgress;

/**
 * The filter of tasks whose progress slipped late, as the criteria of FilterCondition (the main program's SlippedLateProgress): an entry of the
 * 007 filter bar's date box.
 */
public class DatePreset1Filter {

    public static LinkedList<FilterCondition> create() {
        return FilterExpressions.copy(SlippedLateProgress.getExpression(), FilterCondition::new);
    }
}
