/*
 * Turns a pick in the filter bar's resource box into the RESOURCE filter of its FilterToolBar. It
 * passes the chosen index along with criteria parsed from the chosen text.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource box of the 011 filter bar: the tasks of the resource, or of the resource group,
 * chosen.
 */
class ResourceComboAction extends AbstractAction {

    private final FilterToolBar owner;

    ResourceComboAction(FilterToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Returns early while the bar reports it is notifying, so no filter is set from such
        // events.
        if (FilterToolBar.isNotifying(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        String selection = (String) combo.getSelectedItem();
        // Null criteria stand for no selection or the resourceAll entry, and setFilterOf still
        // receives them along with the index.
        LinkedList criteria = null;
        if (null != selection && !selection.equals(FilterToolBar.resourceAll)) {
            criteria = FilterToolBar.parseFiltersOf(owner, selection);
        }
        FilterToolBar.setFilterOf(owner, FilterColumn.RESOURCE, criteria, combo.getSelectedIndex());
    }
}
