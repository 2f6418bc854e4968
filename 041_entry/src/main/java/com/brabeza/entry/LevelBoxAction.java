package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterTerm;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level combo of the filter bar: the second entry keeps the top-level tasks, the numbered
 * entries the tasks down to that outline level. Nothing is filtered while the bar refills the
 * combo.
 */
class LevelBoxAction extends AbstractAction {

    final FilterToolBar owner;

    LevelBoxAction(FilterToolBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isRefreshing(owner) || null == FilterToolBar.getListener(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList<FilterTerm> terms = null;
        if (null != selection && combo.getSelectedIndex() > 0) {
            LinkedList<SteelJFilterCriteria> expression = (combo.getSelectedIndex() == 1)
                    ? TopLevelTasks.getExpression()
                    : LevelsHigherThan.getExpression(Integer.parseInt((String) selection));
            terms = new LinkedList<FilterTerm>();
            for (SteelJFilterCriteria criterion : expression) {
                terms.add(new FilterTerm(criterion));
            }
        }
        FilterToolBar.setCategory(owner, FilterCategory.LEVEL, terms);
    }
}
