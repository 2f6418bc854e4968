/*
 * Turns the text chosen in the status combo into filter criteria for the status field and hands
 * them to the toolbar through FilterToolBar.accessUpdateFilter. Each entry's expression is copied
 * with DateRange.copyOf, so the toolbar gets its own list. The all entry, a null selection and any
 * text that matches no option send null criteria instead.
 */
package com.brabeza.printpreview;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.DateRange;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status combo of the filter toolbar (as the main program's FilterBar status action), its
 * entries in the order of that action: cost greater than (it asks the cost), cost over budget,
 * complete, incomplete, not yet started, overdue and work over budget. The cost entries let all
 * tasks pass while costs are hidden.
 */
class StatusComboAction extends AbstractAction {

    final FilterToolBar bar;

    StatusComboAction(FilterToolBar bar, String name) {
        super(name);
        this.bar = bar;
    }

    /**
     * Nothing happens while the bar has no owner. A cancelled cost dialog also returns before the
     * update, so the previous status filter stays in place.
     */
    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessOwner(bar)) {
            return;
        }
        String status = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList<DateRange> criteria = null;
        if (null == status || status.equals(FilterToolBar.statusAll)) {
            criteria = null;
        } else if (status.equals(FilterToolBar.statusOption1)) {
            // When accessCheckAllowed is true, criteria stays null. This entry and the next one
            // then send null, just like the all entry.
            if (!FilterToolBar.accessCheckAllowed(bar)) {
                DateDialog.show(SPVFrame.mainFrame, PickerMode.COST);
                if (DateDialog.getResult() != 1) {
                    return;
                }
                // A negative amount is raised to zero, so "-5" filters on cost greater than 0.
                // Text that is not a number makes parseDouble throw before the filter is updated.
                double cost = Math.max(0, Double.parseDouble(DateDialog.getValue()));
                criteria = DateRange.copyOf(CostGreaterThan.getExpression(cost));
            }
        } else if (status.equals(FilterToolBar.statusOption2)) {
            if (!FilterToolBar.accessCheckAllowed(bar)) {
                criteria = DateRange.copyOf(CostOverbudget.getExpression());
            }
        } else if (status.equals(FilterToolBar.statusOption3)) {
            criteria = DateRange.copyOf(CompletedTasks.getExpression());
        } else if (status.equals(FilterToolBar.statusOption4)) {
            criteria = DateRange.copyOf(IncompleteTasks.getExpression());
        } else if (status.equals(FilterToolBar.statusOption5)) {
            criteria = DateRange.copyOf(NotYetStarted.getExpression());
        } else if (status.equals(FilterToolBar.statusOption6)) {
            criteria = DateRange.copyOf(Overdue.getExpression());
        } else if (status.equals(FilterToolBar.statusOption7)) {
            criteria = DateRange.copyOf(WorkOverbudget.getExpression());
        }
        // Every path reaches this call except a missing owner and a cancelled cost dialog, so
        // choosing the same status again builds and sends the criteria again.
        FilterToolBar.accessUpdateFilter(bar, FilterField.STATUS, criteria);
    }
}
