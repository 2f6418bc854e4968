/*
 * Turns a choice in the status combo box into filter conditions for the status column and hands
 * them to the owner's helper. The selected index picks one expression, which is copied through
 * FilterHelper.copyOf. The first cost entry also asks for an amount in a dialog before building
 * its condition. A null or any-label choice, an unknown index, or a cost entry while costs are
 * hidden all pass null conditions.
 */
package com.brabeza.settings;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCondition;
import com.brabeza.spv.SPVUtils;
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
class StatusSelectionListener implements ActionListener {

    final FilterToolBar owner;
    /**
     * Text of the entry meaning no status filter; it is compared with equals against the selected
     * item, not by index.
     */
    final String anyLabel;

    StatusSelectionListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList<FilterCondition> conditions = null;
        if (null != selection && !selection.equals(anyLabel)) {
            boolean hideCosts = SPVUtils.doHideCosts();
            // The switch goes by position, so the combo's entries must stay in this order; index 0
            // and any index above 7 fall to default and leave conditions null.
            switch (combo.getSelectedIndex()) {
                case 1:
                    if (!hideCosts) {
                        DateDialog.show(SPVFrame.mainWindow, DialogType.COST);
                        // Any dialog result other than 1 ends the handler here, before apply, so
                        // the status filter is left as it was.
                        if (DateDialog.getResult() != 1) {
                            return;
                        }
                        // Negative amounts are clamped, for example -5 becomes 0.0; text that is
                        // not a number makes parseDouble throw NumberFormatException.
                        double cost = Math.max(0, Double.parseDouble(SingleEntryDialog.getValue()));
                        conditions = FilterHelper.copyOf(CostGreaterThan.getExpression(cost));
                    }
                    break;
                case 2:
                    if (!hideCosts) {
                        conditions = FilterHelper.copyOf(CostOverbudget.getExpression());
                    }
                    break;
                case 3:
                    conditions = FilterHelper.copyOf(CompletedTasks.getExpression());
                    break;
                case 4:
                    conditions = FilterHelper.copyOf(IncompleteTasks.getExpression());
                    break;
                case 5:
                    conditions = FilterHelper.copyOf(NotYetStarted.getExpression());
                    break;
                case 6:
                    conditions = FilterHelper.copyOf(Overdue.getExpression());
                    break;
                case 7:
                    conditions = FilterHelper.copyOf(WorkOverbudget.getExpression());
                    break;
                default:
                    break;
            }
        }
        // Reached for every path except the early return, so null conditions also reach apply for
        // the cost entries while costs are hidden.
        owner.helper.apply(FilterColumn.STATUS, conditions);
    }
}
