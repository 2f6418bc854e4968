/*
 * Turns the outline level chosen in the combo box into filter rules on the SteelJ outline level
 * column and hands them to the toolbar as its LEVEL filter. levelNone gives one rule, level equals
 * 1. A number gives level at most that number. levelAll, null or text that is not a number gives
 * null rules.
 */
package com.brabeza.ui;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterMode;
import com.brabeza.FilterRule;

/**
 * The outline level choice of the filter toolbar: all levels, the top level only, or the levels
 * down to the one chosen.
 */
class LevelListener extends AbstractAction {

    /** SteelJ column of the outline level. */
    private static final int OUTLINE_LEVEL = 8;

    final LogFilterToolBar owner;

    LevelListener(LogFilterToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // No filter is applied without an owning view, or while isRefreshing reports the toolbar
        // is refreshing.
        if (null == LogFilterToolBar.getOwner(owner) || LogFilterToolBar.isRefreshing(owner)) {
            return;
        }
        String level = (String) ((JComboBox) event.getSource()).getSelectedItem();
        LinkedList<FilterRule> rules = null;
        if (LogFilterToolBar.levelNone.equals(level)) {
            rules = new LinkedList<FilterRule>();
            rules.add(new FilterRule(OUTLINE_LEVEL, FilterMode.EQUALS, Integer.valueOf(1), null, true));
        } else if (null != level && !LogFilterToolBar.levelAll.equals(level)) {
            try {
                rules = new LinkedList<FilterRule>();
                rules.add(new FilterRule(OUTLINE_LEVEL, FilterMode.IS_LESS_THAN_OR_EQUAL_TO,
                        Integer.valueOf(level), null, true));
            } catch (NumberFormatException e) {
                rules = null;
            }
        }
        LogFilterToolBar.applyFilterValue(owner, FilterField.LEVEL, rules);
    }
}
