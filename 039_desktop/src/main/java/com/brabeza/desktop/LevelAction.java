package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Condition;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level box of the desktop version's filter bar: the second entry shows the top level tasks,
 * a number the tasks down to that outline level; the first entry filters nothing.
 */
class LevelAction extends AbstractAction {

    final FilterToolBar owner;

    LevelAction(FilterToolBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        if (null == FilterToolBar.getHost(owner)) {
            return;
        }
        String selection = (String) ((JComboBox) event.getSource()).getSelectedItem();
        LinkedList<Condition> criteria = null;
        // the box is emptied while the levels are listed again: no selection filters nothing
        if (null != selection && !selection.equals(FilterToolBar.defaultLevel)) {
            if (selection.equals(FilterToolBar.levelCustom)) {
                criteria = FilterCriteria.conditions(TopLevelTasks.getExpression());
            } else {
                criteria = FilterCriteria.conditions(LevelsHigherThan.getExpression(Integer.parseInt(selection)));
            }
        }
        FilterToolBar.updateSelectionFor(owner, FilterKind.LEVEL, criteria);
    }
}
