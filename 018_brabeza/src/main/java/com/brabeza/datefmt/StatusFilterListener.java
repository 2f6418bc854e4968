/*
 * Maps the status combo's chosen label to a list of criteria for the STATUS field and hands it to
 * FilterToolBar.updateCriteriaOf. Each known label picks one prebuilt filter expression, which
 * DateRange.copyOf turns into the list, and a null list means no status filter.
 */
package com.brabeza.datefmt;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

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
 * The status combo of the datefmt version's filter bar: the entry chosen becomes the status
 * filter, in the order of the main program's filter bar (cost greater than, cost over budget,
 * completed, incomplete, not yet started, overdue, work over budget); the cost filters filter
 * nothing when the file hides its costs.
 */
class StatusFilterListener implements ActionListener {

    final FilterToolBar owner;
    /**
     * The combo's "no filter" entry; choosing it, or having no selection, sends null.
     */
    private final String anyLabel;

    StatusFilterListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox box = owner.getStatusCombo();
        String selection = (String) box.getSelectedItem();
        LinkedList<DateRange> ranges = null;
        if (null == selection || selection.equals(anyLabel)) {
            ranges = null;
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_1)) {
            // When checkLicenseOf is true the cost branch is skipped, ranges stays null and the
            // status filter is cleared.
            if (!FilterToolBar.checkLicenseOf(owner)) {
                DateSelector.show(box, com.brabeza.spv.DialogMode.COST);
                // Any result other than 1 returns before updateCriteriaOf, so the status filter
                // already set stays as it was.
                if (DateSelector.getResult() != 1) {
                    return;
                }
                // The text entered is parsed as a double and clamped at zero: "-5" becomes 0,
                // "120.5" stays 120.5.
                double cost = Math.max(0, Double.valueOf(DateSelector.getValue()).doubleValue());
                ranges = DateRange.copyOf(CostGreaterThan.getExpression(cost));
            }
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_2)) {
            if (!FilterToolBar.checkLicenseOf(owner)) {
                ranges = DateRange.copyOf(CostOverbudget.getExpression());
            }
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_3)) {
            ranges = DateRange.copyOf(CompletedTasks.getExpression());
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_4)) {
            ranges = DateRange.copyOf(IncompleteTasks.getExpression());
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_5)) {
            ranges = DateRange.copyOf(NotYetStarted.getExpression());
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_6)) {
            ranges = DateRange.copyOf(Overdue.getExpression());
        } else if (selection.equals(FilterToolBar.STATUS_OPTION_7)) {
            ranges = DateRange.copyOf(WorkOverbudget.getExpression());
        }
        // Reached for every selection except a cancelled cost prompt; a label matching no option
        // also leaves ranges null and clears the field.
        FilterToolBar.updateCriteriaOf(owner, FilterField.STATUS, ranges);
    }
}
