package com.brabeza.settings;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCondition;

/**
 * The resource combo of the filter bar: the tasks of the resource chosen, or of each resource of
 * the resource group chosen.
 */
class ResourceSelectionAction extends AbstractAction {

    final FilterToolBar owner;

    ResourceSelectionAction(FilterToolBar owner) {
        super(FilterToolBar.RESOURCE_ANY);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox combo = (JComboBox) e.getSource();
        String resource = (String) combo.getSelectedItem();
        // removeAllItems while the resources are listed again leaves no selection
        if (null == resource) {
            return;
        }
        LinkedList<FilterCondition> conditions = null;
        if (!resource.equals(FilterToolBar.RESOURCE_ANY)) {
            conditions = owner.parseSelection(resource);
        }
        owner.helper.apply(FilterColumn.RESOURCE, conditions);
    }
}
