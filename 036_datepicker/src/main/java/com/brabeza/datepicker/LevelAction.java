package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Criteria;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level combo of the filter bar: the second entry keeps the top-level tasks, the numbered
 * entries the tasks down to that outline level. Nothing is filtered while the bar refills the
 * combo.
 */
class LevelAction extends AbstractAction {

    final FilterToolBar owner;

    LevelAction(FilterToolBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isSuppressed(owner) || null == FilterToolBar.getOwner(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList<Criteria> criteria = null;
        if (null != selection && combo.getSelectedIndex() > 0) {
            if (combo.getSelectedIndex() == 1) {
                criteria = Criteria.of(TopLevelTasks.getExpression());
            } else {
                criteria = Criteria.of(LevelsHigherThan.getExpression(Integer.parseInt((String) selection)));
            }
        }
        FilterToolBar.storeCriteriaFor(owner, FilterType.LEVEL, criteria);
    }
}
