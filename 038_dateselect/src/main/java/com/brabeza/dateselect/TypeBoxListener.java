/*
 * Turns a choice in a combo box into criteria for the level column of the date filter bar, built
 * by DateInterval.of from a filter expression, and hands them to the bar's applyValue; no
 * selection, the any-label or a bar without owner gives null criteria or no call.
 */
package com.brabeza.dateselect;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.DateInterval;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The level box of the date filter bar: the top-level tasks, or the tasks down to the level
 * chosen.
 */
class TypeBoxListener implements ActionListener {

    final DateFilterToolBar owner;
    final String anyLabel;

    TypeBoxListener(DateFilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == DateFilterToolBar.getOwner(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            // Index 1 takes the top-level expression; any other entry's text is parsed as a level
            // number, so it must be an integer or parseInt throws NumberFormatException.
            if (combo.getSelectedIndex() == 1) {
                criteria = DateInterval.of(TopLevelTasks.getExpression());
            } else {
                criteria = DateInterval.of(LevelsHigherThan.getExpression(Integer.parseInt((String) selection)));
            }
        }
        DateFilterToolBar.applyValue(owner, FilterColumn.LEVEL, criteria);
    }
}
