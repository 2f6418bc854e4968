/*
 * Maps the type combo's chosen label to criteria for the TYPE field and passes them to
 * FilterToolBar.updateCriteriaOf. Each of the three options copies one prebuilt expression through
 * DateRange.copyOf, and a null list clears the type filter.
 */
package com.brabeza.datefmt;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.DateRange;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type combo of the datefmt version's filter bar: critical tasks, milestones or summary tasks
 * become the type filter.
 */
class TypeFilterListener implements ActionListener {

    final FilterToolBar owner;
    /**
     * The combo's "no filter" entry; choosing it sends null.
     */
    private final String anyLabel;

    TypeFilterListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        String selection = (String) owner.getTypeCombo().getSelectedItem();
        LinkedList<DateRange> ranges = null;
        if (null == selection || selection.equals(anyLabel)) {
            ranges = null;
        } else if (selection.equals(FilterToolBar.TYPE_OPTION_1)) {
            ranges = DateRange.copyOf(CriticalTasks.getExpression());
        } else if (selection.equals(FilterToolBar.TYPE_OPTION_2)) {
            ranges = DateRange.copyOf(Milestones.getExpression());
        } else if (selection.equals(FilterToolBar.TYPE_OPTION_3)) {
            ranges = DateRange.copyOf(SummaryTasks.getExpression());
        }
        // A null selection, the "no filter" entry and any unmatched label all reach here with
        // null, which clears the TYPE field.
        FilterToolBar.updateCriteriaOf(owner, FilterField.TYPE, ranges);
    }
}
