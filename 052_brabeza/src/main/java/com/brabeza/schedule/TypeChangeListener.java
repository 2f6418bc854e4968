/*
 * Turns the selection of a filter bar's type combo into a list of filter criteria and hands it,
 * with the selected index, to AppFlags for the TYPE column. Named entries map to a stored
 * expression through FilterToolBarHelper.criteria. The last choice builds criteria from the
 * command-line arguments. Nothing is stored while AppFlags reports a refresh in progress.
 */
package com.brabeza.schedule;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.InactiveTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type box of a filter bar: summary tasks, critical tasks, milestones, inactive tasks (which
 * clears the other boxes) or the tasks whose unique IDs were given on the command line.
 */
class TypeChangeListener extends AbstractAction {

    final AppFlags owner;

    TypeChangeListener(AppFlags owner, String label) {
        super(label);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Without an owner in AppFlags the event is ignored and no combo is read.
        if (null == AppFlags.getOwner(owner)) {
            return;
        }
        JComboBox box = (JComboBox) e.getSource();
        String select = (String) box.getSelectedItem();
        LinkedList filter = null;
        // A null selection or the any entry gives a null filter.
        if (null == select || select.equals(AppFlags.typeAny)) {
            filter = null;
        } else if (select.equals(AppFlags.typeOption1)) {
            filter = FilterToolBarHelper.criteria(SummaryTasks.getExpression());
        } else if (select.equals(AppFlags.typeOption2)) {
            filter = FilterToolBarHelper.criteria(CriticalTasks.getExpression());
        } else if (select.equals(AppFlags.typeOption3)) {
            filter = FilterToolBarHelper.criteria(Milestones.getExpression());
        } else if (select.equals(AppFlags.typeOption4)) {
            // This entry resets the status, date, level and resource combos to their first entries
            // before its own filter is built.
            owner.getStatusCombo(false).setSelectedIndex(0);
            owner.getDateCombo(false).setSelectedIndex(0);
            owner.getLevelCombo(false).setSelectedIndex(0);
            owner.getResourceCombo(false).setSelectedIndex(0);
            filter = FilterToolBarHelper.criteria(InactiveTasks.getExpression());
        } else {
            LinkedList<FilterCondition> ids = new LinkedList<FilterCondition>();
            String[] args = BaseFrame.getCommandLineArgs();
            if (null != args) {
                for (String arg : args) {
                    try {
                        // Each integer argument becomes one criterion on field 181 equal to it.
                        // For the arguments "12" and "x" the list holds one condition, and with no
                        // arguments it is empty rather than null.
                        ids.add(new FilterCondition(new SteelJFilterCriteria(181, SteelJOperator.EQUALS,
                                Integer.valueOf(arg), null, false)));
                    } catch (NumberFormatException notAnId) {
                        // only the unique IDs among the arguments
                    }
                }
            }
            filter = ids;
        }
        // During a refresh the selection is not written back to AppFlags.
        if (!AppFlags.isRefreshing(owner)) {
            AppFlags.setFilterIndexOf(owner, FilterColumn.TYPE, filter, box.getSelectedIndex());
        }
    }
}
