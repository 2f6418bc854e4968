package com.brabeza.viewer;

import com.brabeza.ui.FilterColumn;
import java.util.LinkedList;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.InactiveTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type box of the {@link FilterToolBar}, in its order: critical tasks, milestones, summary
 * tasks, inactive tasks (which first sets the other boxes back to "any"). Any later entry lets
 * all tasks pass.
 */
public class TypeListener extends FilterBoxListener {

    public TypeListener(FilterToolBar bar, String name) {
        super(bar, name, FilterColumn.TYPE);
    }

    @Override
    LinkedList<FilterCondition> conditionsFor(int index, String item) {
        switch (index) {
            case 1:
                return conditions(CriticalTasks.getExpression());
            case 2:
                return conditions(Milestones.getExpression());
            case 3:
                return conditions(SummaryTasks.getExpression());
            case 4:
                bar.getStatusCombo(false).setSelectedIndex(0);
                bar.getDateCombo(false).setSelectedIndex(0);
                bar.getLevelCombo(false).setSelectedIndex(0);
                bar.getResourceCombo(false).setSelectedIndex(0);
                return conditions(InactiveTasks.getExpression());
            default:
                return null;
        }
    }
}
