package com.brabeza.settings;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level combo of the filter bar: the top-level tasks, or the tasks down to the outline level
 * chosen (the entries after the first two are level numbers).
 */
class LevelSelectionAction extends AbstractAction {

    final FilterToolBar owner;

    LevelSelectionAction(FilterToolBar owner) {
        super(FilterToolBar.LEVEL_ANY);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox combo = (JComboBox) e.getSource();
        String level = (String) combo.getSelectedItem();
        // removeAllItems while the levels are listed again leaves no selection
        if (null == level) {
            return;
        }
        LinkedList<FilterCondition> conditions = null;
        if (!level.equals(FilterToolBar.LEVEL_ANY)) {
            if (level.equals(FilterToolBar.LEVEL_OPTION_JB)) {
                conditions = FilterHelper.copyOf(TopLevelTasks.getExpression());
            } else {
                conditions = FilterHelper.copyOf(LevelsHigherThan.getExpression(Integer.parseInt(level)));
            }
        }
        owner.helper.apply(FilterColumn.LEVEL, conditions);
    }
}
