/*
 * Turns the type combo's choice into a criteria list of one expression and stores it for the bar's
 * type column, where a null list clears that column's filter.
 */
package com.brabeza.filterbar;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Criteria;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type combo of the filter toolbar (as the main program's FilterBar type action): critical
 * tasks, milestones and summary tasks.
 */
class TypeListener extends AbstractAction {

    final FilterToolBar bar;

    TypeListener(FilterToolBar bar, String name) {
        super(name);
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        // With no host the combo is not read and nothing is stored.
        if (null == FilterToolBar.accessHost(bar)) {
            return;
        }
        String type = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList<Criteria> criteria = null;
        // A null selection, the all entry or a text that none of the three branches matches leaves
        // criteria null, which clears the type filter.
        if (null == type || type.equals(FilterToolBar.typeAll)) {
            criteria = null;
        } else if (type.equals(FilterToolBar.typeSystem)) {
            criteria = Criteria.of(CriticalTasks.getExpression());
        } else if (type.equals(FilterToolBar.typeUser)) {
            criteria = Criteria.of(Milestones.getExpression());
        } else if (type.equals(FilterToolBar.typeSecurity)) {
            criteria = Criteria.of(SummaryTasks.getExpression());
        }
        // Reached on every call past the host check, so choosing the all entry replaces any
        // earlier type filter.
        FilterToolBar.accessStoreCriteria(bar, FilterColumn.TYPE, criteria);
    }
}
