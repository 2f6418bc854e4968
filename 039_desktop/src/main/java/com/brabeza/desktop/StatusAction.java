/*
 * Turns the entry picked in the status combo box into a condition list and passes it to
 * FilterToolBar.updateSelectionFor under FilterKind.STATUS, or does nothing when the bar has no
 * host. The entry is matched against the status strings of FilterToolBar. A null or default entry
 * passes null. The two cost entries check costsShown first, and the cost-greater-than entry also
 * asks for an amount in SingleEntryDialog.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Condition;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.toolbar.SingleEntryDialog;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status box of the desktop version's filter bar: its entries select the main program's
 * status filters, in the order of the main filter bar (incomplete, complete, cost greater than,
 * cost overbudget, not yet started, work overbudget, overdue); the first entry filters nothing.
 */
class StatusAction extends AbstractAction {

    final FilterToolBar owner;

    StatusAction(FilterToolBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // Without a host there is no view to filter, so the combo change is ignored.
        if (null == FilterToolBar.getHost(owner)) {
            return;
        }
        String selection = (String) ((JComboBox) event.getSource()).getSelectedItem();
        LinkedList<Condition> criteria = null;
        if (null == selection || selection.equals(FilterToolBar.defaultStatus)) {
            criteria = null;
        } else if (selection.equals(FilterToolBar.statusOpen)) {
            criteria = FilterCriteria.conditions(IncompleteTasks.getExpression());
        } else if (selection.equals(FilterToolBar.statusClosed)) {
            criteria = FilterCriteria.conditions(CompletedTasks.getExpression());
        } else if (selection.equals(FilterToolBar.statusInProgress)) {
            // When costs are hidden, criteria stays null, so the update below clears the status
            // filter instead of setting one.
            if (costsShown()) {
                SingleEntryDialog.showDialog(AppState.pickerOwner, SingleEntryDialog.Types.COST);
                // A dialog status other than 1 returns before the update, so the previous status
                // filter stays in place.
                if (SingleEntryDialog.getDialogStatus() != 1) {
                    return;
                }
                // A negative amount is raised to zero, so an entry of -5 filters on cost greater
                // than 0.0.
                double cost = Math.max(0, Double.valueOf(SingleEntryDialog.getValue()));
                criteria = FilterCriteria.conditions(CostGreaterThan.getExpression(cost));
            }
        } else if (selection.equals(FilterToolBar.statusNew)) {
            if (costsShown()) {
                criteria = FilterCriteria.conditions(CostOverbudget.getExpression());
            }
        } else if (selection.equals(FilterToolBar.statusResolved)) {
            criteria = FilterCriteria.conditions(NotYetStarted.getExpression());
        } else if (selection.equals(FilterToolBar.statusHold)) {
            criteria = FilterCriteria.conditions(WorkOverbudget.getExpression());
        } else if (selection.equals(FilterToolBar.statusCancelled)) {
            criteria = FilterCriteria.conditions(Overdue.getExpression());
        }
        // It is reached with null for the default entry and for hidden costs, and with one
        // condition otherwise.
        FilterToolBar.updateSelectionFor(owner, FilterKind.STATUS, criteria);
    }

    /** False, with a message, when the project hides its costs. */
    private static boolean costsShown() {
        if (SPVUtils.doHideCosts()) {
            OutMan.reportToUser(10, "COST_INFO_NOT_AVAILABLE");
            return false;
        }
        return true;
    }
}
