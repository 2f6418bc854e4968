/*
 * Turns the index of the entry chosen in the status box into the ranges that entry's filter
 * expression yields, through the inherited ranges helper. Index 0 and any index past 7 fall to the
 * default and give null. Entries 1 and 2 give null while UiHelper.isOverridden() holds. Entry 1
 * also shows the cost dialog and reads the amount typed before it builds its expression.
 */
package com.brabeza.annotationui;

import com.brabeza.ui.FilterColumn;
import java.util.LinkedList;

import com.brabeza.DateRange;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.toolbar.SingleEntryDialog;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status box of the {@link DateFilterToolBar}, in its order: cost greater than (the amount is
 * asked for), cost over budget, complete, incomplete, not yet started, overdue, work over budget.
 * The cost entries let all tasks pass while the file hides its costs.
 */
class StatusListener extends ComboFilterListener {

    StatusListener(DateFilterToolBar bar, String allLabel) {
        super(bar, allLabel, FilterColumn.STATUS);
    }

    @Override
    LinkedList<DateRange> criteriaFor(int index, String item) {
        switch (index) {
            case 1:
                if (UiHelper.isOverridden()) {
                    return null;
                }
                SingleEntryDialog.showDialog(SPVFrame.spvFrame, SingleEntryDialog.Types.COST);
                // Any dialog status other than 1 gives null without reading the typed value.
                if (SingleEntryDialog.getDialogStatus() != 1) {
                    return null;
                }
                double cost;
                try {
                    String input = SingleEntryDialog.getValue().trim();
                    // An empty entry counts as 0 and a negative one is raised to 0, so "-5" gives
                    // 0 and "12.5" stays 12.5; text that does not parse gives null.
                    cost = input.isEmpty() ? 0 : Math.max(0, Double.parseDouble(input));
                } catch (NumberFormatException e) {
                    return null;
                }
                return ranges(CostGreaterThan.getExpression(cost));
            case 2:
                return UiHelper.isOverridden() ? null : ranges(CostOverbudget.getExpression());
            case 3:
                return ranges(CompletedTasks.getExpression());
            case 4:
                return ranges(IncompleteTasks.getExpression());
            case 5:
                return ranges(NotYetStarted.getExpression());
            case 6:
                return ranges(Overdue.getExpression());
            case 7:
                return ranges(WorkOverbudget.getExpression());
            default:
                return null;
        }
    }
}
