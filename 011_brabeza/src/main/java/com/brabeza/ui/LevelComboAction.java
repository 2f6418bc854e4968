/*
 * Turns the choice in the filter bar's outline level box into level criteria. It hands them to the
 * bar together with the selected index.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The outline level box of the 011 filter bar: the top level tasks, or the tasks down to the
 * level chosen.
 */
class LevelComboAction extends AbstractAction {

    private final FilterToolBar owner;

    LevelComboAction(FilterToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isNotifying(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        String selection = (String) combo.getSelectedItem();
        LinkedList<SteelJFilterCriteria> expression = null;
        // No selection, or the all entry, leaves the expression null, so the LEVEL box is given
        // FilterCriteria.of(null).
        if (null != selection && !selection.equals(FilterToolBar.levelAll)) {
            if (selection.equals(FilterToolBar.levelOption2)) {
                expression = TopLevelTasks.getExpression();
            } else {
                try {
                    // Any other entry is read as a number, so "3" becomes
                    // LevelsHigherThan.getExpression(3).
                    expression = LevelsHigherThan.getExpression(Integer.parseInt(selection));
                } catch (NumberFormatException ex) {
                    // An entry that does not parse as a number is treated the same as the all
                    // entry.
                    expression = null;
                }
            }
        }
        // The selected index goes with the criteria, since the bar keeps both a filter value and a
        // selected index for each box.
        FilterToolBar.setFilterOf(owner, FilterColumn.LEVEL, FilterCriteria.of(expression), combo.getSelectedIndex());
    }
}
