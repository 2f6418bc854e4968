package com.brabeza.datefmt;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.DateRange;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The outline level combo of the datefmt version's filter bar: the top level tasks, or the tasks
 * up to the level chosen, become the level filter (not while the bar fills its combos again).
 */
class LevelFilterAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final FilterToolBar owner;

    LevelFilterAction(FilterToolBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isSuppressed(owner)) {
            return;
        }
        String selection = (String) owner.getLevelCombo().getSelectedItem();
        LinkedList<DateRange> ranges = null;
        if (null != selection && !selection.equals(FilterToolBar.LEVEL_ALL)) {
            if (selection.equals(FilterToolBar.LEVEL_OPTION_1)) {
                ranges = DateRange.copyOf(TopLevelTasks.getExpression());
            } else {
                try {
                    ranges = DateRange.copyOf(LevelsHigherThan.getExpression(Integer.parseInt(selection)));
                } catch (NumberFormatException ex) {
                    ranges = null;
                }
            }
        }
        FilterToolBar.updateCriteriaOf(owner, FilterField.LEVEL, ranges);
    }
}
