/*
 * Turns the level combo's choice into filter criteria and records them for the bar's LEVEL field,
 * doing nothing while the bar has no controller. No selection or the any label gives null
 * criteria; index 1 gives the top-level expression; any other entry is read as a level number.
 */
package com.brabeza.picker;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level combo of the filter bar: the second entry keeps the top-level tasks, the numbered
 * entries the tasks down to that outline level.
 */
class LevelListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    LevelListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.controllerOf(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            // Chosen by position, so this entry's text is never parsed.
            if (combo.getSelectedIndex() == 1) {
                criteria = TopLevelTasks.getExpression();
            } else {
                // The entry text must be a decimal integer, else parseInt throws
                // NumberFormatException; "3" gives the expression for level 3.
                criteria = LevelsHigherThan.getExpression(Integer.parseInt((String) selection));
            }
        }
        // Also reached with null criteria.
        FilterToolBar.recordSelectionFor(owner, FilterField.LEVEL, criteria);
    }
}
