/*
 * Turns a choice in the type box into the criteria of the bar's type column. Index 1 gives the
 * critical-task expression, index 2 milestones and index 3 summary tasks, each as a one-expression
 * list from DateInterval.of. The "any" entry, an empty selection or any other index leaves the
 * criteria null. The result always goes to DateFilterToolBar.applyValue with FilterColumn.TYPE.
 */
package com.brabeza.dateselect;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.DateInterval;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type box of the date filter bar: critical tasks, milestones or summary tasks.
 */
class LevelBoxListener implements ActionListener {

    final DateFilterToolBar owner;
    final String anyLabel;

    LevelBoxListener(DateFilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    /**
     * Returns without applying anything while DateFilterToolBar.getOwner gives null for the bar.
     */
    public void actionPerformed(ActionEvent e) {
        if (null == DateFilterToolBar.getOwner(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList criteria = null;
        // The "any" label is compared by its text, so it sends null whatever its index is.
        if (null != selection && !selection.equals(anyLabel)) {
            switch (combo.getSelectedIndex()) {
                case 1:
                    criteria = DateInterval.of(CriticalTasks.getExpression());
                    break;
                case 2:
                    criteria = DateInterval.of(Milestones.getExpression());
                    break;
                case 3:
                    criteria = DateInterval.of(SummaryTasks.getExpression());
                    break;
                default:
                    break;
            }
        }
        // A null list is applied in the same way as a real one, for the "any" choice and for
        // unknown indexes.
        DateFilterToolBar.applyValue(owner, FilterColumn.TYPE, criteria);
    }
}
