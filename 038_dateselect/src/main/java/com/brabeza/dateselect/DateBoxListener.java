/*
 * Turns a choice in the status box into the criteria of the bar's status column and hands them to
 * DateFilterToolBar.applyValue. Each action reads the combo's selected index and builds a
 * one-expression list with DateInterval.of. The cost-greater-than entry first asks for a number in
 * a modal ValueInputDialog. The "any" entry, an empty selection or an index the switch does not
 * know all send null criteria for the column.
 */
package com.brabeza.dateselect;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.DateInterval;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status box of the date filter bar: its entries, in the order of the main program's status
 * filter (cost greater than, cost over budget, completed, incomplete, not yet started, overdue,
 * work over budget), each select their tasks. The cost entries filter nothing while costs are
 * hidden.
 */
class DateBoxListener implements ActionListener {

    final DateFilterToolBar owner;
    final String anyLabel;

    DateBoxListener(DateFilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    /**
     * Nothing is applied while DateFilterToolBar.getOwner gives null for the bar.
     */
    public void actionPerformed(ActionEvent e) {
        if (null == DateFilterToolBar.getOwner(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        // Stays null unless a case below builds criteria, and null is what reaches applyValue.
        LinkedList criteria = null;
        // The "any" label is matched by its text, so it never reaches the index switch.
        if (null != selection && !selection.equals(anyLabel)) {
            switch (combo.getSelectedIndex()) {
                case 1:
                    // When checkBusy is true, no dialog is shown and the criteria stay null.
                    if (!DateFilterToolBar.checkBusy(owner)) {
                        ValueInputDialog.show(AppContext.mainFrame, InputType.NUMBER);
                        // A dialog result other than 1 leaves the method before applyValue, so the
                        // column keeps its earlier filter.
                        if (ValueInputDialog.getResult() != 1) {
                            return;
                        }
                        // A negative number is raised to zero; for example, text "-5" gives a cost
                        // of 0.0, and "1200" gives 1200.0.
                        double cost = Math.max(0, Double.parseDouble(ValueInputDialog.getText()));
                        criteria = DateInterval.of(CostGreaterThan.getExpression(cost));
                    }
                    break;
                case 2:
                    if (!DateFilterToolBar.checkBusy(owner)) {
                        criteria = DateInterval.of(CostOverbudget.getExpression());
                    }
                    break;
                case 3:
                    criteria = DateInterval.of(CompletedTasks.getExpression());
                    break;
                case 4:
                    criteria = DateInterval.of(IncompleteTasks.getExpression());
                    break;
                case 5:
                    criteria = DateInterval.of(NotYetStarted.getExpression());
                    break;
                case 6:
                    criteria = DateInterval.of(Overdue.getExpression());
                    break;
                case 7:
                    criteria = DateInterval.of(WorkOverbudget.getExpression());
                    break;
                default:
                    break;
            }
        }
        // Also runs for the "any" choice and the busy cases, with criteria still null.
        DateFilterToolBar.applyValue(owner, FilterColumn.STATUS, criteria);
    }
}
