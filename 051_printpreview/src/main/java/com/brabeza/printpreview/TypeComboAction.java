/*
 * Turns the text chosen in the type combo into a copy of the critical-task, milestone or
 * summary-task expression and passes it to the toolbar as the type field's criteria. Unlike the
 * status combo, it opens no dialog and only returns early when the bar has no owner.
 */
package com.brabeza.printpreview;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.DateRange;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type combo of the filter toolbar (as the main program's FilterBar type action): critical
 * tasks, milestones and summary tasks.
 */
class TypeComboAction extends AbstractAction {

    final FilterToolBar bar;

    TypeComboAction(FilterToolBar bar, String name) {
        super(name);
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessOwner(bar)) {
            return;
        }
        String type = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList<DateRange> criteria = null;
        // A null selection, the all entry and any text that matches no option all send null
        // criteria for the type field.
        if (null == type || type.equals(FilterToolBar.typeAll)) {
            criteria = null;
        } else if (type.equals(FilterToolBar.typeOption1)) {
            criteria = DateRange.copyOf(CriticalTasks.getExpression());
        } else if (type.equals(FilterToolBar.typeOption2)) {
            criteria = DateRange.copyOf(Milestones.getExpression());
        } else if (type.equals(FilterToolBar.typeOption3)) {
            criteria = DateRange.copyOf(SummaryTasks.getExpression());
        }
        FilterToolBar.accessUpdateFilter(bar, FilterField.TYPE, criteria);
    }
}
