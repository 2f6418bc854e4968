/*
 * Maps the type chosen in the combo to a single boolean-column condition from booleanRowOf (column
 * 189, 11 or 7) and applies it through applyConditionsFor.
 */
package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The type combo of the filter toolbar: critical (column 189), milestone (11) or summary (7)
 * tasks, as the main program's FilterBar type action.
 */
class TypeSelectionAction extends AbstractAction {
    final FilterToolBar panel;

    TypeSelectionAction(FilterToolBar panel, String text) {
        super(text);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // Ignored while the toolbar has no owner.
        if (null == FilterToolBar.getOwner(panel)) {
            return;
        }
        String type = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList conditions = null;
        // No selection, the all entry or an unmatched item all apply null conditions.
        if (null == type || type.equals(FilterToolBar.TYPE_ALL)) {
            conditions = null;
        } else if (type.equals(FilterToolBar.TYPE_OPTION_2)) {
            conditions = FilterToolBar.booleanRowOf(panel, 189);
        } else if (type.equals(FilterToolBar.TYPE_OPTION_3)) {
            conditions = FilterToolBar.booleanRowOf(panel, 11);
        } else if (type.equals(FilterToolBar.TYPE_OPTION_1)) {
            conditions = FilterToolBar.booleanRowOf(panel, 7);
        }
        // The TYPE_ALL key is passed whatever type was chosen.
        FilterToolBar.applyConditionsFor(panel, FilterToolBar.TYPE_ALL, conditions);
    }
}
