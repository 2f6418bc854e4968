package com.brabeza.viewer;

import com.brabeza.ui.FilterColumn;
import java.util.LinkedList;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The outline level box of the {@link FilterToolBar}: the top-level tasks (second entry), or the
 * tasks down to the level chosen.
 */
public class LevelListener extends FilterBoxListener {

    public LevelListener(FilterToolBar bar) {
        super(bar, FilterToolBar.LEVEL_ANY, FilterColumn.LEVEL);
    }

    @Override
    LinkedList<FilterCondition> conditionsFor(int index, String item) {
        if (index == 1)
            return conditions(TopLevelTasks.getExpression());
        try {
            return conditions(LevelsHigherThan.getExpression(Integer.parseInt(item.trim())));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
