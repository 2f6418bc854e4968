/*
 * Turns the status combo's selected entry into the status filter and passes it to the owner's
 * applyColumn. An empty selection or the "any" label clears the column by passing null. The
 * cost-threshold entry first opens DateSelectionHelper's prompt, and it returns without applying
 * anything when the prompt's result is not 1. Both cost entries leave choices null when
 * Flags2.checkDenied reports true.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.Choices;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status combo of the 012 version's filter bar: the entry chosen becomes the status filter,
 * in the order of the main program's filter bar (cost greater than, cost over budget, completed,
 * incomplete, not yet started, overdue, work over budget); the cost filters filter nothing when
 * the file hides its costs.
 */
class PeriodComboListener implements ActionListener {

    final Flags2 owner;
    /**
     * Marks the combo entry that means no status filter. It is compared with equals, so it must be
     * the exact string placed in the combo.
     */
    private final String anyLabel;

    PeriodComboListener(Flags2 owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox box = owner.getPeriodCombo();
        String selection = (String) box.getSelectedItem();
        LinkedList<Choices> choices = null;
        if (null == selection || selection.equals(anyLabel)) {
            choices = null;
        } else if (selection.equals(Flags2.PERIOD_WEEK)) {
            // When checkDenied is true, the branch is skipped and null reaches applyColumn. The
            // status column is cleared rather than kept at its previous filter.
            if (!Flags2.checkDenied(owner)) {
                DateSelectionHelper.show(box, DateKind.COST);
                if (DateSelectionHelper.getResult() != 1) {
                    return;
                }
                // Negative entries are raised to zero, so -5 builds a "cost greater than 0.0"
                // expression.
                double cost = Math.max(0, Double.valueOf(DateSelectionHelper.getValue()).doubleValue());
                choices = Choices.copyOf(CostGreaterThan.getExpression(cost));
            }
        } else if (selection.equals(Flags2.PERIOD_MONTH)) {
            if (!Flags2.checkDenied(owner)) {
                choices = Choices.copyOf(CostOverbudget.getExpression());
            }
        } else if (selection.equals(Flags2.PERIOD_DAY)) {
            choices = Choices.copyOf(CompletedTasks.getExpression());
        } else if (selection.equals(Flags2.PERIOD_HOUR)) {
            choices = Choices.copyOf(IncompleteTasks.getExpression());
        } else if (selection.equals(Flags2.PERIOD_HALF_YEAR)) {
            choices = Choices.copyOf(NotYetStarted.getExpression());
        } else if (selection.equals(Flags2.PERIOD_QUARTER)) {
            choices = Choices.copyOf(Overdue.getExpression());
        } else if (selection.equals(Flags2.PERIOD_YEAR)) {
            choices = Choices.copyOf(WorkOverbudget.getExpression());
        }
        Flags2.applyColumn(owner, FilterColumn.STATUS, choices);
    }
}
