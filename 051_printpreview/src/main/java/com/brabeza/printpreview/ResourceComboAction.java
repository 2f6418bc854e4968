package com.brabeza.printpreview;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource combo of the filter toolbar (as the main program's FilterBar resource action): the
 * tasks of the resource, or of each resource of a group; ignored while the bar fills its combos
 * again.
 */
class ResourceComboAction extends AbstractAction {

    final FilterToolBar bar;

    ResourceComboAction(FilterToolBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessOwner(bar)) {
            return;
        }
        String resource = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList criteria = null;
        if (null != resource && !resource.equals(FilterToolBar.resourceAll)) {
            criteria = FilterToolBar.accessParseResource(bar, resource);
        }
        if (!FilterToolBar.accessRefreshing(bar)) {
            FilterToolBar.accessUpdateFilter(bar, FilterField.RESOURCE, criteria);
        }
    }
}
