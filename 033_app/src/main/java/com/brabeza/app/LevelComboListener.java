/*
 * Maps the level combo's choice to outline-level criteria and hands them to the filter bar under
 * FilterField.LEVEL. The "any" label or an empty selection passes null criteria instead.
 */
package com.brabeza.app;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.Criterion;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level combo of the filter bar: the second entry keeps the top-level tasks, the numbered
 * entries the tasks down to that outline level.
 */
class LevelComboListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    LevelComboListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        // With no host view there is nothing to filter, so the choice is ignored.
        if (null == FilterToolBar.hostOf(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        // Stays null for the "any" label or no selection.
        LinkedList<Criterion> criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            // Index 1 is the top-level entry. Every other entry must be numeric text, such as "3",
            // or parseInt throws NumberFormatException.
            if (combo.getSelectedIndex() == 1) {
                criteria = FilterCriteriaLists.of(TopLevelTasks.getExpression());
            } else {
                criteria = FilterCriteriaLists.of(LevelsHigherThan.getExpression(Integer.parseInt((String) selection)));
            }
        }
        FilterToolBar.applyCriteriaFor(owner, FilterField.LEVEL, criteria);
    }
}
