package com.brabeza.filterbar;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Criteria;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level combo of the filter toolbar (as the main program's FilterBar level action): the
 * top-level tasks, or the tasks down to the outline level chosen; ignored while the bar fills its
 * combos again.
 */
class LevelListener extends AbstractAction {

    final FilterToolBar bar;

    LevelListener(FilterToolBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessHost(bar)) {
            return;
        }
        String level = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList<Criteria> criteria = null;
        if (null != level && !level.equals(FilterToolBar.levelAll)) {
            if (level.equals(FilterToolBar.levelNone)) {
                criteria = Criteria.of(TopLevelTasks.getExpression());
            } else {
                criteria = Criteria.of(LevelsHigherThan.getExpression(Integer.parseInt(level)));
            }
        }
        if (!FilterToolBar.accessRefreshing(bar)) {
            FilterToolBar.accessStoreCriteria(bar, FilterColumn.LEVEL, criteria);
        }
    }
}
