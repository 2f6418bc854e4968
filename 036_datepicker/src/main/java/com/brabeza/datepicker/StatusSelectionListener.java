/*
 * Turns a choice in the filter bar's status combo into filter criteria and stores them in the
 * STATUS slot through FilterToolBar.storeCriteriaFor. The selected index picks one expression. The
 * any label, index 0 or an index outside 1..7 leaves the criteria null, which drops the status
 * filter. Only the first entry asks the user for a cost before building its expression.
 */
package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.Criteria;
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
class StatusSelectionListener implements ActionListener {

    final FilterToolBar owner;
    /**
     * Text of the entry that removes the status filter; it is compared with the selected item by
     * equals.
     */
    final String anyLabel;

    StatusSelectionListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        // With no owning view there is nothing to filter, so the event is dropped and the stored
        // criteria stay as they were.
        if (null == FilterToolBar.getOwner(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList<Criteria> criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            switch (combo.getSelectedIndex()) {
                case 1:
                    // A cost is asked for only when checkAccessFor is false; otherwise criteria
                    // stays null and null is stored.
                    if (!FilterToolBar.checkAccessFor(owner)) {
                        SingleDateDialog.show(AppSettings.mainWindow, DateUnit.COST);
                        // Any result but 1 (confirmed) returns before storing, so the bar keeps
                        // the criteria it held before.
                        if (SingleDateDialog.getResult() != 1) {
                            return;
                        }
                        // Negative input is clamped, so "-250" gives 0 and the expression selects
                        // tasks costing more than 0.
                        double cost = Math.max(0, Double.parseDouble(SingleEntryDialog.getValue()));
                        criteria = Criteria.of(CostGreaterThan.getExpression(cost));
                    }
                    break;
                case 2:
                    if (!FilterToolBar.checkAccessFor(owner)) {
                        criteria = Criteria.of(CostOverbudget.getExpression());
                    }
                    break;
                case 3:
                    criteria = Criteria.of(CompletedTasks.getExpression());
                    break;
                case 4:
                    criteria = Criteria.of(IncompleteTasks.getExpression());
                    break;
                case 5:
                    criteria = Criteria.of(NotYetStarted.getExpression());
                    break;
                case 6:
                    criteria = Criteria.of(Overdue.getExpression());
                    break;
                case 7:
                    criteria = Criteria.of(WorkOverbudget.getExpression());
                    break;
                default:
                    break;
            }
        }
        // Null is stored as well and clears the STATUS slot, for example when the any label is
        // chosen.
        FilterToolBar.storeCriteriaFor(owner, FilterType.STATUS, criteria);
    }
}
