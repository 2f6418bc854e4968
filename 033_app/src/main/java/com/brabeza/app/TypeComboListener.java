/*
 * Maps the type combo's index to one criteria list (1 critical, 2 milestones, 3 summary tasks) and
 * passes it to the filter bar for the type field. The any label, no selection or any other index
 * sends null criteria.
 */
package com.brabeza.app;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.Criterion;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type combo of the filter bar: its entries, in the order of the main program's type filter
 * (critical, milestones, summary tasks), each select their tasks.
 */
class TypeComboListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    TypeComboListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        // Without a host the event is ignored, and the type filter stays as it was.
        if (null == FilterToolBar.hostOf(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList<Criterion> criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            switch (combo.getSelectedIndex()) {
                case 1:
                    criteria = FilterCriteriaLists.of(CriticalTasks.getExpression());
                    break;
                case 2:
                    criteria = FilterCriteriaLists.of(Milestones.getExpression());
                    break;
                case 3:
                    criteria = FilterCriteriaLists.of(SummaryTasks.getExpression());
                    break;
                default:
                    break;
            }
        }
        // Reached for every selection once a host exists, so choosing the any label passes null
        // criteria for the type field.
        FilterToolBar.applyCriteriaFor(owner, FilterField.TYPE, criteria);
    }
}
