/*
 * Action for a FilterToolBar's combo box that, when the toolbar has a host, turns the selected
 * item into a criteria list through parseCriteriaFor and passes it to updateSelectionFor as the
 * RESOURCE filter.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

class ComboBoxAction extends AbstractAction {

    final FilterToolBar owner;

    ComboBoxAction(FilterToolBar owner, String resource) {
        super(resource);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        if (null != FilterToolBar.getHost(owner)) {
            JComboBox combo = (JComboBox) event.getSource();
            String selection = (String) combo.getSelectedItem();
            LinkedList host = null;
            // A null or default selection passes null as the criteria unless FilterToolBar.guard
            // is set, in which case it is parsed like any other item; every other selection is
            // always parsed.
            if (null == selection || selection.equals(FilterToolBar.defaultResource)) {
                if (!FilterToolBar.guard) {
                    host = null;
                } else {
                    host = FilterToolBar.parseCriteriaFor(owner, selection);
                }
            } else {
                host = FilterToolBar.parseCriteriaFor(owner, selection);                
            }
            
            FilterToolBar.updateSelectionFor(owner, FilterKind.RESOURCE, host);
        }
    }
}
