/*
 * Turns a selection in a filter bar's type combo into a filter. The selected index picks a task
 * expression, which FilterMenu.toTerms converts and FilterToolBar.applyFilter sets on the TYPE
 * column together with that index. Events that arrive while the bar reports it is updating are
 * ignored, and entry 4 first puts four other combos back on their first entry.
 */
package com.brabeza.view;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.InactiveTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;
import com.brabeza.steelj.filter.expressions.TaskIDWithinRange;

/**
 * The type filter of a filter bar: critical tasks, milestones, summary tasks, inactive tasks (which
 * clears the other filters) or the tasks of an id range.
 */
class TypeComboListener implements ActionListener {

    private final FilterToolBar bar;
    private final String anyValue;

    TypeComboListener(FilterToolBar bar, String anyValue) {
        this.bar = bar;
        this.anyValue = anyValue;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Skipped while the bar is updating, so selection changes made during that time apply no
        // filter.
        if (FilterToolBar.isUpdating(bar)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        // Stays null for entry 0 and for any index outside 1 to 5, and that null is what reaches
        // toTerms.
        LinkedList<SteelJFilterCriteria> expression = null;
        switch (index) {
        case 1:
            expression = CriticalTasks.getExpression();
            break;
        case 2:
            expression = Milestones.getExpression();
            break;
        case 3:
            expression = SummaryTasks.getExpression();
            break;
        case 4:
            // Resets the status, date, level and resource combos to entry 0 before the inactive
            // expression is taken.
            bar.getStatusCombo(false).setSelectedIndex(0);
            bar.getDateCombo(false).setSelectedIndex(0);
            bar.getLevelCombo(false).setSelectedIndex(0);
            bar.getResourceCombo(false).setSelectedIndex(0);
            expression = InactiveTasks.getExpression();
            break;
        case 5:
            expression = TaskIDWithinRange.getExpression(0, -1);
            break;
        default:
            // the first entry (anyValue) filters nothing
            break;
        }
        combo.setToolTipText(index == 0 ? anyValue : null);
        FilterToolBar.applyFilter(bar, FilterColumn.TYPE, FilterMenu.toTerms(expression), index);
    }
}
