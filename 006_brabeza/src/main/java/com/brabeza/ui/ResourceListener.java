/*
 * When the resource combo box fires, turns the chosen entry into rules and applies them to the
 * RESOURCE field of the owning toolbar's filter.
 */
package com.brabeza.ui;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource choice of the filter toolbar: all resources, one resource or a resource group.
 */
class ResourceListener extends AbstractAction {

    final LogFilterToolBar owner;

    ResourceListener(LogFilterToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Nothing happens while the toolbar has no owner or reports that it is refreshing.
        if (null == LogFilterToolBar.getOwner(owner) || LogFilterToolBar.isRefreshing(owner)) {
            return;
        }
        String resource = (String) ((JComboBox) event.getSource()).getSelectedItem();
        // Rules stay null for an empty selection or the all-resources entry. Only other entries
        // are parsed.
        LinkedList rules = null;
        if (null != resource && !LogFilterToolBar.resourceAll.equals(resource)) {
            rules = LogFilterToolBar.parseRules(owner, resource);
        }
        LogFilterToolBar.applyFilterValue(owner, FilterField.RESOURCE, rules);
    }
}
