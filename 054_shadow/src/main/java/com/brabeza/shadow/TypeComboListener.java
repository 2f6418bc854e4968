/*
 * Turns a choice in the filter bar's type combo into type criteria for the bar. The selected index
 * picks one of three task expressions, a copy of it is taken with MenuHandler.copyOf, and the
 * owner's menu handler applies it to the type column.
 */
package com.brabeza.shadow;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type combo of the filter bar: its entries, in the order of the main program's type filter
 * (critical path, milestones, summary tasks), each select their tasks.
 */
class TypeComboListener implements ActionListener {

    final LogFilterToolBar owner;
    final String anyLabel;

    TypeComboListener(LogFilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        // Nothing is applied while LogFilterToolBar.getListener returns null for the owner.
        if (null == LogFilterToolBar.getListener(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            // Index 1 is critical tasks, 2 milestones and 3 summary tasks. Any other index, the
            // any entry or a null selection leaves criteria null, and apply receives that null.
            switch (combo.getSelectedIndex()) {
                case 1:
                    criteria = MenuHandler.copyOf(CriticalTasks.getExpression());
                    break;
                case 2:
                    criteria = MenuHandler.copyOf(Milestones.getExpression());
                    break;
                case 3:
                    criteria = MenuHandler.copyOf(SummaryTasks.getExpression());
                    break;
                default:
                    break;
            }
        }
        owner.menuHandler.apply(FilterColumn.TYPE, criteria);
    }
}
