/*
 * Maps the chosen index of the filter bar's status box to a filter expression. It hands that
 * expression, wrapped by FilterCriteria.of, to the bar as its STATUS filter together with the
 * index. Index 0, and any index past 7, leave the expression null. The cost entry at index 1 first
 * asks for a number in a DateInputDialog. It drops the change when the dialog is not confirmed or
 * the text is not a number.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The status box of the 011 filter bar, in its order: cost greater than an amount asked for,
 * cost over budget, completed, incomplete, not yet started, overdue, work over budget. The cost
 * entries filter nothing when the file hides its costs.
 */
class StatusComboListener implements ActionListener {

    private final FilterToolBar owner;
    private final String anyValue;

    StatusComboListener(FilterToolBar owner, String anyValue) {
        this.owner = owner;
        this.anyValue = anyValue;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isNotifying(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        // When checkReady returns true, entries 1 and 2 leave the expression null instead of
        // asking for an amount or filtering.
        boolean costsHidden = FilterToolBar.checkReady(owner);
        LinkedList<SteelJFilterCriteria> expression = null;
        switch (index) {
        case 1:
            if (costsHidden) {
                break;
            }
            DateInputDialog.show(BaseFrame.instance, InputMode.NUMBER);
            // Any result other than 1 returns without calling setFilterOf, and the tooltip is left
            // as it was.
            if (DateInputDialog.getResult() != 1) {
                return;
            }
            double cost;
            try {
                // The text is trimmed, then negative amounts are raised to zero: an entry of " -50
                // " gives 0, while "120.5" stays 120.5.
                cost = Math.max(0, Double.parseDouble(DateInputDialog.getText().trim()));
            } catch (NumberFormatException ex) {
                return;
            }
            expression = CostGreaterThan.getExpression(cost);
            break;
        case 2:
            expression = costsHidden ? null : CostOverbudget.getExpression();
            break;
        case 3:
            expression = CompletedTasks.getExpression();
            break;
        case 4:
            expression = IncompleteTasks.getExpression();
            break;
        case 5:
            expression = NotYetStarted.getExpression();
            break;
        case 6:
            expression = Overdue.getExpression();
            break;
        case 7:
            expression = WorkOverbudget.getExpression();
            break;
        default:
            break;
        }
        // Only the first entry gets the anyValue tooltip; any other choice clears it.
        combo.setToolTipText(index == 0 ? anyValue : null);
        FilterToolBar.setFilterOf(owner, FilterColumn.STATUS, FilterCriteria.of(expression), index);
    }
}
