/*
 * Turns the task-type combo box choice into filter rules on the summary and milestone columns and
 * hands them to the owning toolbar as the TYPE filter. Any choice other than the three named types
 * passes null, which leaves type unfiltered.
 */
package com.brabeza.ui;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterMode;
import com.brabeza.FilterRule;

/**
 * The task type choice of the filter toolbar: all tasks, summary tasks, milestones or the other
 * tasks.
 */
class TypeListener extends AbstractAction {

    /** SteelJ columns: summary flag and milestone flag. */
    private static final int SUMMARY = 7;
    private static final int MILESTONE = 11;

    final LogFilterToolBar owner;

    TypeListener(LogFilterToolBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The event is ignored while the toolbar has no owner or is refreshing, so changes the
        // toolbar makes to its own combo box do not apply a filter.
        if (null == LogFilterToolBar.getOwner(owner) || LogFilterToolBar.isRefreshing(owner)) {
            return;
        }
        String type = (String) ((JComboBox) event.getSource()).getSelectedItem();
        LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
        if (LogFilterToolBar.typeOne.equals(type)) {
            // The first type keeps milestones, the second keeps summary tasks, and the third adds
            // two rules: not a summary and not a milestone.
            rules.add(new FilterRule(MILESTONE, FilterMode.EQUALS, Boolean.TRUE, null, true));
        } else if (LogFilterToolBar.typeTwo.equals(type)) {
            rules.add(new FilterRule(SUMMARY, FilterMode.EQUALS, Boolean.TRUE, null, true));
        } else if (LogFilterToolBar.typeThree.equals(type)) {
            rules.add(new FilterRule(SUMMARY, FilterMode.EQUALS, Boolean.FALSE, null, true));
            rules.add(new FilterRule(MILESTONE, FilterMode.EQUALS, Boolean.FALSE, null, true));
        } else {
            // Null rather than an empty list is what the "all tasks" choice passes on.
            rules = null;
        }
        LogFilterToolBar.applyFilterValue(owner, FilterField.TYPE, rules);
    }
}
