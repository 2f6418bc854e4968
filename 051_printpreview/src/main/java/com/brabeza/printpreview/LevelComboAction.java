package com.brabeza.printpreview;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.DateRange;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level combo of the filter toolbar (as the main program's FilterBar level action): the
 * top-level tasks, or the tasks down to the outline level chosen; ignored while the bar fills its
 * combos again.
 */
class LevelComboAction extends AbstractAction {

    final FilterToolBar bar;

    LevelComboAction(FilterToolBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessOwner(bar)) {
            return;
        }
        String level = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList<DateRange> criteria = null;
        if (null != level && !level.equals(FilterToolBar.levelAll)) {
            if (level.equals(FilterToolBar.levelOption1)) {
                criteria = DateRange.copyOf(TopLevelTasks.getExpression());
            } else {
                criteria = DateRange.copyOf(LevelsHigherThan.getExpression(Integer.parseInt(level)));
            }
        }
        if (!FilterToolBar.accessRefreshing(bar)) {
            FilterToolBar.accessUpdateFilter(bar, FilterField.LEVEL, criteria);
        }
    }
}
