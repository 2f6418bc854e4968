package com.brabeza.view;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/** The level filter of a filter bar: top level tasks, or the tasks down to a chosen outline level. */
class LevelComboAction extends AbstractAction {

    private final FilterToolBar bar;

    LevelComboAction(FilterToolBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isUpdating(bar)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        LinkedList<SteelJFilterCriteria> expression = null;
        if (index == 1) {
            expression = TopLevelTasks.getExpression();
        } else if (index > 1) {
            Object item = combo.getSelectedItem();
            try {
                expression = LevelsHigherThan.getExpression(Integer.parseInt(String.valueOf(item).trim()));
            } catch (NumberFormatException ex) {
                // an entry that is not a level number filters nothing
                expression = null;
            }
        }
        FilterToolBar.applyFilter(bar, FilterColumn.LEVEL, FilterMenu.toTerms(expression), index);
    }
}
