package com.brabeza.annotationui;

import com.brabeza.ui.FilterColumn;
import java.util.LinkedList;

import com.brabeza.DateRange;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The outline level box of the {@link DateFilterToolBar}: the top-level tasks (second entry), or
 * the tasks down to the level an entry names.
 */
class LevelListener extends ComboFilterListener {

    LevelListener(DateFilterToolBar bar, String allLabel) {
        super(bar, allLabel, FilterColumn.LEVEL);
    }

    @Override
    LinkedList<DateRange> criteriaFor(int index, String item) {
        if (index == 1) {
            return ranges(TopLevelTasks.getExpression());
        }
        try {
            return ranges(LevelsHigherThan.getExpression(Integer.parseInt(item.trim())));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
