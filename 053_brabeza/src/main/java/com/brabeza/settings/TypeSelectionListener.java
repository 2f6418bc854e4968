/*
 * Turns a choice in the type combo box into filter conditions for the type column and hands them
 * to the owner's helper. The selected index picks the critical, milestone, summary or inactive
 * expression, each copied through FilterHelper.copyOf. A null or any-label choice, or an unknown
 * index, passes null.
 */
package com.brabeza.settings;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.InactiveTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type combo of the filter bar: its entries, in the order of the main program's type filter
 * (critical path, milestones, summary tasks, inactive tasks), each select their tasks. The
 * inactive entry first sets the other combos back to any value.
 */
class TypeSelectionListener implements ActionListener {

    final FilterToolBar owner;
    /**
     * Text of the entry meaning no type filter; equality with it, not the index, skips the switch.
     */
    final String anyLabel;

    TypeSelectionListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList<FilterCondition> conditions = null;
        if (null != selection && !selection.equals(anyLabel)) {
            switch (combo.getSelectedIndex()) {
                case 1:
                    conditions = FilterHelper.copyOf(CriticalTasks.getExpression());
                    break;
                case 2:
                    conditions = FilterHelper.copyOf(Milestones.getExpression());
                    break;
                case 3:
                    conditions = FilterHelper.copyOf(SummaryTasks.getExpression());
                    break;
                // Before the inactive-task conditions are built, the status, date, level and
                // resource combos are set to index 0 and the owner's current filter is dropped.
                case 4:
                    owner.getStatusBox().setSelectedIndex(0);
                    owner.getDateBox().setSelectedIndex(0);
                    owner.getLevelBox().setSelectedIndex(0);
                    owner.getResourceBox().setSelectedIndex(0);
                    owner.currentFilter = null;
                    conditions = FilterHelper.copyOf(InactiveTasks.getExpression());
                    break;
                default:
                    break;
            }
        }
        // The type column is applied last, after the resets done for index 4.
        owner.helper.apply(FilterColumn.TYPE, conditions);
    }
}
