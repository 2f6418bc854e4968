/*
 * Maps the status combo's selected index to a prebuilt filter expression and records it for the
 * owning toolbar's STATUS field. Entry 1 first asks for a number, and cancelling that prompt ends
 * the event without recording anything. The any entry, an empty selection or an unmatched index
 * record null criteria.
 */
package com.brabeza.picker;

import com.brabeza.dateselect.InputType;
import com.brabeza.spv.FilterField;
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
 * The status combo of the filter bar: its entries, in the order of the main program's status
 * filter (cost greater than, cost over budget, completed, incomplete, not yet started, overdue,
 * work over budget), each select their tasks. The cost entries filter nothing while costs are
 * hidden.
 */
class StatusListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    StatusListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        // Without a controller the event is ignored, so selections made before one exists record
        // nothing.
        if (null == FilterToolBar.controllerOf(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            // The index, not the text, chooses the expression, so reordering the combo's entries
            // changes which expression each one builds.
            switch (combo.getSelectedIndex()) {
                case 1:
                    // When permittedFor holds, criteria stays null, and that null is what gets
                    // recorded for either cost entry.
                    if (!FilterToolBar.permittedFor(owner)) {
                        DatePickerDialog.show(AppContext.owner, InputType.NUMBER);
                        // Any result other than 1 returns before recordSelectionFor, so nothing is
                        // recorded for this choice.
                        if (DatePickerDialog.getResult() != 1) {
                            return;
                        }
                        // The entered text is read as a double and negatives are raised to zero:
                        // an input of -250 gives a threshold of 0, while 1500 stays 1500.
                        double cost = Math.max(0, Double.parseDouble(ValueInputDialog.getInput()));
                        criteria = CostGreaterThan.getExpression(cost);
                    }
                    break;
                case 2:
                    if (!FilterToolBar.permittedFor(owner)) {
                        criteria = CostOverbudget.getExpression();
                    }
                    break;
                case 3:
                    criteria = CompletedTasks.getExpression();
                    break;
                case 4:
                    criteria = IncompleteTasks.getExpression();
                    break;
                case 5:
                    criteria = NotYetStarted.getExpression();
                    break;
                case 6:
                    criteria = Overdue.getExpression();
                    break;
                case 7:
                    criteria = WorkOverbudget.getExpression();
                    break;
                default:
                    break;
            }
        }
        FilterToolBar.recordSelectionFor(owner, FilterField.STATUS, criteria);
    }
}
