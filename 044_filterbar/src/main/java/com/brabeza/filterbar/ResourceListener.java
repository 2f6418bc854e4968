package com.brabeza.filterbar;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource combo of the filter toolbar (as the main program's FilterBar resource action):
 * the tasks of the resource, or of each resource of a group; ignored while the bar fills its
 * combos again.
 */
class ResourceListener extends AbstractAction {

    final FilterToolBar bar;

    ResourceListener(FilterToolBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessHost(bar)) {
            return;
        }
        String resource = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList criteria = null;
        if (null != resource && !resource.equals(FilterToolBar.resourceAll)) {
            criteria = FilterToolBar.accessParseCriteria(bar, resource);
        }
        if (!FilterToolBar.accessRefreshing(bar)) {
            FilterToolBar.accessStoreCriteria(bar, FilterColumn.RESOURCE, criteria);
        }
    }
}
