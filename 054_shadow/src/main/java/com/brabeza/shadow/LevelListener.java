package com.brabeza.shadow;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level combo of the filter bar: the top-level tasks, or the tasks down to the outline level
 * chosen (the entries after the first two are level numbers). Ignored while the bar lists the
 * levels again.
 */
class LevelListener extends AbstractAction {

    final LogFilterToolBar owner;

    LevelListener(LogFilterToolBar owner) {
        super(LogFilterToolBar.levelAny);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == LogFilterToolBar.getListener(owner) || LogFilterToolBar.isSuppressed(owner)) {
            return;
        }
        String level = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList criteria = null;
        if (null != level && !level.equals(LogFilterToolBar.levelAny)) {
            if (level.equals(LogFilterToolBar.levelNone)) {
                criteria = MenuHandler.copyOf(TopLevelTasks.getExpression());
            } else {
                criteria = MenuHandler.copyOf(LevelsHigherThan.getExpression(Integer.parseInt(level)));
            }
        }
        owner.menuHandler.apply(FilterColumn.LEVEL, criteria);
    }
}
