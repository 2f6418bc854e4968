/*
 * Turns the status combo's choice into one criteria list and passes it to the filter bar for the
 * status field. The any label, no selection, an unmatched index or a true warnIfPending on the
 * cost entries all send null criteria. The cost-greater-than entry first asks for an amount
 * through the date selection dialog in cost mode, and returns without applying anything unless its
 * result is 1.
 */
package com.brabeza.app;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.Criterion;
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
 * work over budget), each select their tasks. The cost entries filter nothing while costs are
 * hidden.
 */
class StatusComboListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    StatusComboListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        // Without a host the event is ignored, and the status filter is left as it was.
        if (null == FilterToolBar.hostOf(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList<Criterion> criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            // Indexes 1 to 7 follow the entries in combo order; any other index leaves criteria
            // null.
            switch (combo.getSelectedIndex()) {
                case 1:
                    // When warnIfPending returns true, criteria stays null, so null criteria still
                    // go to the status field below.
                    if (!FilterToolBar.warnIfPending(owner)) {
                        DateSelectionDialog.show(MainWindow.frame, SelectionMode.COST);
                        // Any result but 1 returns before applyCriteriaFor, so the previous status
                        // filter stays in place.
                        if (DateSelectionDialog.getResult() != 1) {
                            return;
                        }
                        // Negative amounts become 0: an entry of -250 gives cost 0, while 1500.5
                        // stays 1500.5. Text that does not parse as a double throws
                        // NumberFormatException.
                        double cost = Math.max(0, Double.parseDouble(SingleEntryDialog.getValue()));
                        criteria = FilterCriteriaLists.of(CostGreaterThan.getExpression(cost));
                    }
                    break;
                case 2:
                    if (!FilterToolBar.warnIfPending(owner)) {
                        criteria = FilterCriteriaLists.of(CostOverbudget.getExpression());
                    }
                    break;
                case 3:
                    criteria = FilterCriteriaLists.of(CompletedTasks.getExpression());
                    break;
                case 4:
                    criteria = FilterCriteriaLists.of(IncompleteTasks.getExpression());
                    break;
                case 5:
                    criteria = FilterCriteriaLists.of(NotYetStarted.getExpression());
                    break;
                case 6:
                    criteria = FilterCriteriaLists.of(Overdue.getExpression());
                    break;
                case 7:
                    criteria = FilterCriteriaLists.of(WorkOverbudget.getExpression());
                    break;
                default:
                    break;
            }
        }
        // Reached on every path that does not return early, including those with null criteria.
        FilterToolBar.applyCriteriaFor(owner, FilterField.STATUS, criteria);
    }
}
