/*
 * Maps the selected index of a filter bar's status combo to a filter expression, then applies it
 * to the STATUS column together with that index. Index 1 prompts for a cost amount, indexes 2 to 7
 * take fixed expressions, and any other index applies a null expression.
 */
package com.brabeza.view;

import com.brabeza.ui.InputMode;
import com.brabeza.ui.FilterColumn;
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
 * The status filter of a filter bar: cost greater than an amount asked for, cost over budget,
 * completed, incomplete, not yet started, overdue or work over budget.
 */
class StatusComboListener implements ActionListener {

    private final FilterToolBar bar;
    private final String anyValue;

    StatusComboListener(FilterToolBar bar, String anyValue) {
        this.bar = bar;
        this.anyValue = anyValue;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Returns early while FilterToolBar reports the bar as updating, so no filter is applied
        // for that event.
        if (FilterToolBar.isUpdating(bar)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        LinkedList<SteelJFilterCriteria> expression = null;
        switch (index) {
        case 1:
            // If checkAndWarn returns true, the prompt is skipped and the filter is applied with a
            // null expression; case 2 does the same.
            if (FilterToolBar.checkAndWarn(bar)) {
                break;
            }
            DatePromptDialog.show(MainWindow.instance, InputMode.NUMBER);
            // Any result code other than 1 returns here, leaving the filter and the tooltip
            // unchanged.
            if (DatePromptDialog.getResultCode() != 1) {
                return;
            }
            double cost;
            try {
                // Negative amounts are raised to 0: input " -5 " trims and parses to -5.0, so 0.0
                // goes to CostGreaterThan. Unparsable text returns without filtering.
                cost = Math.max(0, Double.parseDouble(DatePromptDialog.getInputText().trim()));
            } catch (NumberFormatException ex) {
                return;
            }
            expression = CostGreaterThan.getExpression(cost);
            break;
        case 2:
            expression = FilterToolBar.checkAndWarn(bar) ? null : CostOverbudget.getExpression();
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
            // the first entry (anyValue) filters nothing
            break;
        }
        // Only index 0 shows the any-value text as its tooltip; every other index clears it.
        combo.setToolTipText(index == 0 ? anyValue : null);
        FilterToolBar.applyFilter(bar, FilterColumn.STATUS, FilterMenu.toTerms(expression), index);
    }
}
