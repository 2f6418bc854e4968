/*
 * Turns the status combo's choice into a criteria list and stores it for the bar's status column,
 * where a null list clears that column's filter. Each entry other than the all entry maps to one
 * expression through Criteria.of; the cost-greater-than entry first asks DateChooser for the
 * amount.
 */
package com.brabeza.filterbar;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Criteria;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status combo of the filter toolbar (as the main program's FilterBar status action): cost
 * greater than (it asks the cost), cost over budget, complete, incomplete, not yet started,
 * overdue and work over budget. The cost entries let all tasks pass while costs are hidden.
 */
class StatusListener extends AbstractAction {

    final FilterToolBar bar;

    StatusListener(FilterToolBar bar, String name) {
        super(name);
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        // With no host the combo is not read and nothing is stored.
        if (null == FilterToolBar.accessHost(bar)) {
            return;
        }
        String status = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList<Criteria> criteria = null;
        // A null selection, the all entry and any text none of the branches below matches leave
        // criteria null, so the stored status filter is cleared.
        if (null == status || status.equals(FilterToolBar.statusAll)) {
            criteria = null;
        } else if (status.equals(FilterToolBar.statusSuccess)) {
            // When accessPermitted is true the list stays null, so this entry stores no criterion.
            if (!FilterToolBar.accessPermitted(bar)) {
                DateChooser.init(AppContext.clock, ColumnKind.COST);
                // Any state other than 1 returns before storing, so the status column keeps its
                // earlier criteria.
                if (DateChooser.getState() != 1) {
                    return;
                }
                // Text that is not a number makes parseDouble throw, and nothing here catches it.
                // A negative amount is raised to zero, so "-50" filters by cost greater than 0.0,
                // while "1200" stays 1200.0.
                double cost = Math.max(0, Double.parseDouble(DateChooser.getText()));
                criteria = Criteria.of(CostGreaterThan.getExpression(cost));
            }
        } else if (status.equals(FilterToolBar.statusFailure)) {
            if (!FilterToolBar.accessPermitted(bar)) {
                criteria = Criteria.of(CostOverbudget.getExpression());
            }
        } else if (status.equals(FilterToolBar.statusWarning)) {
            criteria = Criteria.of(CompletedTasks.getExpression());
        } else if (status.equals(FilterToolBar.statusInfo)) {
            criteria = Criteria.of(IncompleteTasks.getExpression());
        } else if (status.equals(FilterToolBar.statusError)) {
            criteria = Criteria.of(NotYetStarted.getExpression());
        } else if (status.equals(FilterToolBar.statusCancelled)) {
            criteria = Criteria.of(Overdue.getExpression());
        } else if (status.equals(FilterToolBar.statusUnknown)) {
            criteria = Criteria.of(WorkOverbudget.getExpression());
        }
        FilterToolBar.accessStoreCriteria(bar, FilterColumn.STATUS, criteria);
    }
}
