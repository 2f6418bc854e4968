/*
 * Turns the resource combo box's choice into a resource filter on the owning toolbar. The criteria
 * stay null when nothing is chosen or the all-resources entry is chosen.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource box of the 007 filter bar: the tasks of the resource, or of the resource group,
 * chosen.
 */
class ResourceSelectionAction extends AbstractAction {

    private final DateFilterToolBar owner;

    ResourceSelectionAction(DateFilterToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ignores events fired while the toolbar reports that it is refreshing, so changes made by
        // the code itself do not filter again.
        if (DateFilterToolBar.isRefreshing(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        String selection = (String) combo.getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && !selection.equals(DateFilterToolBar.RESOURCE_ALL)) {
            criteria = DateFilterToolBar.parseFilterFor(owner, selection);
        }
        // The selected index is passed along with the criteria.
        DateFilterToolBar.setFilterFor(owner, FilterColumn.RESOURCE, criteria, combo.getSelectedIndex());
    }
}
