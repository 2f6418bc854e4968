/*
 * Maps the label chosen in the type combo to a task-type filter expression and hands it to the
 * owning FilterToolBar under the TYPE category. A null selection, the all label or any label
 * matching no option passes null criteria.
 */
package com.brabeza.spv;

import com.brabeza.entry.FilterCategory;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.InactiveTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type combo of a filter bar: the task type chosen becomes the type filter (as the main
 * program's filter bar does); the inactive tasks first put the other combos back to all.
 */
class TypeActionListener implements ActionListener {

    final FilterToolBar owner;
    private final String allLabel;

    TypeActionListener(FilterToolBar owner, String allLabel) {
        this.owner = owner;
        this.allLabel = allLabel;
    }

    public void actionPerformed(ActionEvent e) {
        String selection = (String) owner.getTypeBox().getSelectedItem();
        LinkedList criteria = null;
        if (null == selection || selection.equals(allLabel)) {
            criteria = null;
        } else if (selection.equals(FilterToolBar.TYPE_OPTION_1)) {
            criteria = CriticalTasks.getExpression();
        } else if (selection.equals(FilterToolBar.TYPE_OPTION_2)) {
            criteria = Milestones.getExpression();
        } else if (selection.equals(FilterToolBar.TYPE_OPTION_3)) {
            criteria = SummaryTasks.getExpression();
        } else if (selection.equals(FilterToolBar.TYPE_OPTION_4)) {
            // Before the inactive-task filter is built, the status, date, level and resource
            // combos are each set to their first entry, index 0.
            FilterToolBar.accessStatusBox(owner).setSelectedIndex(0);
            FilterToolBar.accessDateBox(owner).setSelectedIndex(0);
            FilterToolBar.accessLevelBox(owner).setSelectedIndex(0);
            FilterToolBar.accessResourceBox(owner).setSelectedIndex(0);
            criteria = InactiveTasks.getExpression();
        }
        // This call is reached on every path, including the fourth option after its combo resets.
        FilterToolBar.accessUpdateCriteria(owner, FilterCategory.TYPE, criteria);
    }
}
