/*
 * Turns the label chosen in the status combo into a filter expression and hands it to the owning
 * FilterToolBar under the STATUS category. A null selection, the all label or any label matching
 * no option passes null criteria. The first cost option first asks for a threshold through the
 * DateSelectorDialog and builds its expression only if that dialog is confirmed.
 */
package com.brabeza.spv;

import com.brabeza.entry.FilterCategory;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status combo of a filter bar: the status chosen becomes the status filter (as the main
 * program's filter bar does); the cost filters filter nothing when the file hides its costs.
 */
class StatusActionListener implements ActionListener {

    final FilterToolBar owner;
    private final String allLabel;

    StatusActionListener(FilterToolBar owner, String allLabel) {
        this.owner = owner;
        this.allLabel = allLabel;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox box = FilterToolBar.accessStatusBox(owner);
        String selection = (String) box.getSelectedItem();
        LinkedList criteria = null;
        // Both a missing selection and the all label leave criteria null, which is what gets
        // passed on below.
        if (null == selection || selection.equals(allLabel)) {
            criteria = null;
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_1)) {
            // While the owner reports itself blocked, this branch builds nothing, so null criteria
            // are passed below for this option.
            if (!FilterToolBar.accessIsBlocked(owner)) {
                DateSelectorDialog.showDialog(box, DialogMode.COST);
                // Any result other than 1 returns at once, so accessUpdateCriteria is never
                // reached and the current status filter stays as it was.
                if (DateSelectorDialog.getResult() != 1) {
                    return;
                }
                // Negative amounts are clamped to zero, so an entry of "-50" gives a threshold of
                // 0 and "120.5" gives 120.5.
                double cost = Math.max(0, Double.valueOf(DateSelectorDialog.getValue()).doubleValue());
                criteria = CostGreaterThan.getExpression(cost);
            }
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_2)) {
            if (!FilterToolBar.accessIsBlocked(owner)) {
                criteria = CostOverbudget.getExpression();
            }
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_3)) {
            criteria = CompletedTasks.getExpression();
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_4)) {
            criteria = IncompleteTasks.getExpression();
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_5)) {
            criteria = NotYetStarted.getExpression();
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_6)) {
            criteria = Overdue.getExpression();
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_7)) {
            criteria = WorkOverbudget.getExpression();
        }
        FilterToolBar.accessUpdateCriteria(owner, FilterCategory.STATUS, criteria);
    }
}
