/*
 * Swing action for a combo box that reads the selected field name, gathers that field's custom
 * conditions from FilterToolBar and applies them under RESOURCE_ALL.
 */
package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

class ComboSelectionAction extends AbstractAction {
    final FilterToolBar panel;

    ComboSelectionAction(FilterToolBar panel, String text) {
        super(text);
        this.panel = panel;
    }


    public void actionPerformed(ActionEvent e) {

        // Does nothing while the tool bar has no owner.
        if (null == FilterToolBar.getOwner(panel)) {
            return;
        }

        String field = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList nodes = null;

        // A null selection or RESOURCE_ALL passes null conditions on, unless branchFlag is
        // nonzero, in which case that selection's conditions are fetched as for any other field.
        if (null == field || field.equals(FilterToolBar.RESOURCE_ALL)) {
            if (FilterToolBar.branchFlag != 0) {
                nodes = FilterToolBar.customConditionsOf(panel, field);
            }
        } else {
            nodes = FilterToolBar.customConditionsOf(panel, field);
        }
        FilterToolBar.applyConditionsFor(panel, FilterToolBar.RESOURCE_ALL, nodes);
    }
}
