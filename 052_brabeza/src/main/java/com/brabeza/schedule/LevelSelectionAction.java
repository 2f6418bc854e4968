/*
 * When the level box changes, turns the chosen entry into a criteria list and stores it in the
 * owning filter bar under the LEVEL column, with the selected index. Nothing is stored while the
 * bar is refreshing.
 */
package com.brabeza.schedule;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level box of a filter bar: the top-level tasks, or the tasks down to the outline level
 * chosen.
 */
class LevelSelectionAction extends AbstractAction {

    final AppFlags owner;

    LevelSelectionAction(AppFlags owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Does nothing while the bar has no owner.
        if (null == AppFlags.getOwner(owner)) {
            return;
        }
        JComboBox box = (JComboBox) e.getSource();
        String select = (String) box.getSelectedItem();
        LinkedList filter = null;
        // A null entry or levelAny leaves the filter null, which clears the level filter.
        // levelOption selects the top-level tasks, and any other entry must be a whole number
        // giving the outline level.
        if (null != select && !select.equals(AppFlags.levelAny)) {
            if (select.equals(AppFlags.levelOption)) {
                filter = FilterToolBarHelper.criteria(TopLevelTasks.getExpression());
            } else {
                filter = FilterToolBarHelper.criteria(LevelsHigherThan.getExpression(Integer.parseInt(select)));
            }
        }
        // Skipped during a refresh, so changes the bar makes to the box itself are not stored back
        // as a new filter.
        if (!AppFlags.isRefreshing(owner)) {
            AppFlags.setFilterIndexOf(owner, FilterColumn.LEVEL, filter, box.getSelectedIndex());
        }
    }
}
