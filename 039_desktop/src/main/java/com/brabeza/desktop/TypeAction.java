package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Condition;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type box of the desktop version's filter bar: its entries select the main program's type
 * filters, in the order of the main filter bar (summary, critical, milestones); the first entry
 * filters nothing.
 */
class TypeAction extends AbstractAction {

    final FilterToolBar owner;

    TypeAction(FilterToolBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        if (null == FilterToolBar.getHost(owner)) {
            return;
        }
        String selection = (String) ((JComboBox) event.getSource()).getSelectedItem();
        LinkedList<Condition> criteria = null;
        if (null == selection || selection.equals(FilterToolBar.defaultType)) {
            criteria = null;
        } else if (selection.equals(FilterToolBar.typeError)) {
            criteria = FilterCriteria.conditions(SummaryTasks.getExpression());
        } else if (selection.equals(FilterToolBar.typeWarning)) {
            criteria = FilterCriteria.conditions(CriticalTasks.getExpression());
        } else if (selection.equals(FilterToolBar.typeInfo)) {
            criteria = FilterCriteria.conditions(Milestones.getExpression());
        }
        FilterToolBar.updateSelectionFor(owner, FilterKind.TYPE, criteria);
    }
}
