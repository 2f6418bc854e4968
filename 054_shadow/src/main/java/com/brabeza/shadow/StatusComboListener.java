/*
 * Turns a choice in the filter bar's status combo into filter conditions for the STATUS column and
 * hands them to the bar's MenuHandler. The selected index picks one of the main program's status
 * expressions. MenuHandler.copyOf turns that expression's criteria into FilterCondition objects.
 * The cost-greater-than entry first asks for an amount through SingleDateDialog. A null list,
 * which the handler stores as an empty one, clears the status filter, and nothing happens until
 * the bar has a listener.
 */
package com.brabeza.shadow;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status combo of the filter bar: its entries, in the order of the main program's status
 * filter (cost greater than, cost over budget, completed, incomplete, not yet started, overdue,
 * work over budget), each select their tasks. The cost entries filter nothing while the file
 * hides its costs.
 */
class StatusComboListener implements ActionListener {

    final LogFilterToolBar owner;
    /**
     * The entry meaning no status filter; selecting it, or having no selection, applies null and
     * so clears the column.
     */
    final String anyLabel;

    StatusComboListener(LogFilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == LogFilterToolBar.getListener(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            // Index 0 matches no case and any index past 7 falls to default, so both leave
            // criteria null and clear the filter.
            switch (combo.getSelectedIndex()) {
                case 1:
                    // When isValid gives true, this case leaves criteria null, so the column is
                    // cleared rather than filtered by cost.
                    if (!LogFilterToolBar.isValid(owner)) {
                        SingleDateDialog.show(SPVFrame.mainFrame, DateKind.COST);
                        // Any result but 1 (OK) returns before apply, so a cancelled dialog keeps
                        // the status filter already set.
                        if (SingleDateDialog.getResult() != 1) {
                            return;
                        }
                        // Negative amounts are raised to zero: -5 gives 0, 250.5 stays 250.5. Text
                        // that is not a number makes parseDouble throw before anything is applied.
                        double cost = Math.max(0, Double.parseDouble(SingleEntryDialog.getValue()));
                        criteria = MenuHandler.copyOf(CostGreaterThan.getExpression(cost));
                    }
                    break;
                case 2:
                    if (!LogFilterToolBar.isValid(owner)) {
                        criteria = MenuHandler.copyOf(CostOverbudget.getExpression());
                    }
                    break;
                case 3:
                    criteria = MenuHandler.copyOf(CompletedTasks.getExpression());
                    break;
                case 4:
                    criteria = MenuHandler.copyOf(IncompleteTasks.getExpression());
                    break;
                case 5:
                    criteria = MenuHandler.copyOf(NotYetStarted.getExpression());
                    break;
                case 6:
                    criteria = MenuHandler.copyOf(Overdue.getExpression());
                    break;
                case 7:
                    criteria = MenuHandler.copyOf(WorkOverbudget.getExpression());
                    break;
                default:
                    break;
            }
        }
        // Reached on every path that does not return early; the handler keeps the list under the
        // STATUS ordinal and passes it to the bar.
        owner.menuHandler.apply(FilterColumn.STATUS, criteria);
    }
}
