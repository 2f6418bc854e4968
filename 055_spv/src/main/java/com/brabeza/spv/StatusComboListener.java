/*
 * Turns the status combo's choice into the filter bar's status filter. Each status label maps to
 * one task expression, which is copied into a list of date ranges and passed to
 * DateFilterBar.updateFilterOf under FilterColumn.STATUS. The any label, or no selection, clears
 * the filter with null ranges. The "cost greater than" choice first asks for a cost through
 * DateSelectorDialog, and both cost choices build ranges only when checkAccessOf returns false.
 */
package com.brabeza.spv;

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
 * The status combo of the 055 version's filter bar: the status chosen becomes the status filter,
 * in the order of the main program's filter bar (cost greater than, cost over budget, completed,
 * incomplete, not yet started, overdue, work over budget); the cost filters filter nothing when
 * the file hides its costs.
 */
class StatusComboListener implements ActionListener {

    final DateFilterBar owner;
    private final String anyLabel;

    StatusComboListener(DateFilterBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox box = owner.getStatusBox();
        String selection = (String) box.getSelectedItem();
        LinkedList<DateRange> ranges = null;
        // No selection or the any label gives null ranges, which drops the status filter.
        if (null == selection || selection.equals(anyLabel)) {
            ranges = null;
        } else if (selection.equals(DateFilterBar.STATUS_NEW)) {
            // When checkAccessOf is true, ranges stays null, so this cost choice filters nothing.
            if (!DateFilterBar.checkAccessOf(owner)) {
                DateSelectorDialog.showDialog(box, DialogMode.COST);
                // Any dialog result other than 1 ends the handler before updateFilterOf, so the
                // previous status filter stays in place.
                if (DateSelectorDialog.getResult() != 1) {
                    return;
                }
                // Negative entries are clamped, so -5 gives a cost of 0 while 120.5 stays 120.5.
                double cost = Math.max(0, Double.valueOf(DateSelectorDialog.getValue()).doubleValue());
                ranges = DateRange.copyOf(CostGreaterThan.getExpression(cost));
            }
        } else if (selection.equals(DateFilterBar.STATUS_PENDING)) {
            if (!DateFilterBar.checkAccessOf(owner)) {
                ranges = DateRange.copyOf(CostOverbudget.getExpression());
            }
        } else if (selection.equals(DateFilterBar.STATUS_CLOSED)) {
            ranges = DateRange.copyOf(CompletedTasks.getExpression());
        } else if (selection.equals(DateFilterBar.STATUS_OPEN)) {
            ranges = DateRange.copyOf(IncompleteTasks.getExpression());
        } else if (selection.equals(DateFilterBar.STATUS_ARCHIVED)) {
            ranges = DateRange.copyOf(NotYetStarted.getExpression());
        } else if (selection.equals(DateFilterBar.STATUS_IGNORED)) {
            ranges = DateRange.copyOf(Overdue.getExpression());
        } else if (selection.equals(DateFilterBar.STATUS_RESOLVED)) {
            ranges = DateRange.copyOf(WorkOverbudget.getExpression());
        }
        // A label that matches no branch also arrives here with null ranges.
        DateFilterBar.updateFilterOf(owner, FilterColumn.STATUS, ranges);
    }
}
