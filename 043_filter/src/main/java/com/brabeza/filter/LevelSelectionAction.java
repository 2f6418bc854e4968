package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The level combo of the filter toolbar: the top-level tasks, or the tasks down to the outline
 * level chosen (the entries after the first two are level numbers).
 */
class LevelSelectionAction extends AbstractAction {
    final FilterToolBar panel;

    LevelSelectionAction(FilterToolBar panel, String text) {
        super(text);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.getOwner(panel)) {
            return;
        }
        String level = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList conditions = null;
        if (null != level && !level.equals(FilterToolBar.LEVEL_ALL)) {
            if (level.equals(FilterToolBar.LEVEL_OPTION_2)) {
                conditions = FilterToolBar.resourceRowOf(panel, 1);
            } else {
                conditions = FilterToolBar.resourceRowOf(panel, Integer.parseInt(level));
            }
        }
        FilterToolBar.applyConditionsFor(panel, FilterToolBar.LEVEL_ALL, conditions);
    }
}
