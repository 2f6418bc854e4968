/*
 * Turns the status box's chosen index into filter conditions for the STATUS column. Indexes 3 to 7
 * build conditions from a fixed expression; 1 and 2 first consult the bar's access check, and 1
 * also prompts for an amount. Null comes back for index 0, any unknown index, a true access check,
 * a cancelled prompt or unreadable input.
 */
package com.brabeza.viewer;

import com.brabeza.ui.FilterColumn;
import java.util.LinkedList;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status box of the {@link FilterToolBar}, in its order: cost greater than (the amount is
 * asked for), cost over budget, complete, incomplete, not yet started, overdue, work over budget.
 * The cost entries let all tasks pass while costs may not be shown.
 */
public class StatusListener extends FilterBoxListener {

    public StatusListener(FilterToolBar bar, String name) {
        super(bar, name, FilterColumn.STATUS);
    }

    @Override
    LinkedList<FilterCondition> conditionsFor(int index, String item) {
        switch (index) {
            case 1:
                // A true access check returns null before any prompt appears.
                if (FilterToolBar.accessCheckAccess(bar))
                    return null;
                DatePromptDialog.show(SPVFrame.instance, PromptType.IRRADIANCE);
                // Any dialog result other than 1 counts as a cancel.
                if (DatePromptDialog.getResult() != 1)
                    return null;
                double cost;
                try {
                    String input = DatePromptDialog.getInput().trim();
                    // Empty input means 0 and negatives clamp to 0, so "-5" filters on cost above
                    // 0; text such as "ten" throws and returns null.
                    cost = input.isEmpty() ? 0 : Math.max(0, Double.parseDouble(input));
                } catch (NumberFormatException e) {
                    return null;
                }
                return conditions(CostGreaterThan.getExpression(cost));
            case 2:
                return FilterToolBar.accessCheckAccess(bar) ? null : conditions(CostOverbudget.getExpression());
            case 3:
                return conditions(CompletedTasks.getExpression());
            case 4:
                return conditions(IncompleteTasks.getExpression());
            case 5:
                return conditions(NotYetStarted.getExpression());
            case 6:
                return conditions(Overdue.getExpression());
            case 7:
                return conditions(WorkOverbudget.getExpression());
            default:
                return null;
        }
    }
}
