/*
 * Combo-box handler that turns the chosen resource into filter values and applies them to the
 * toolbar's resource column, together with the selected index.
 */
package com.brabeza.schedule;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

class ResourceSelectionAction extends AbstractAction {
    ResourceSelectionAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Until the toolbar has an owner, selections are ignored.
        if (null == FilterToolBar.getOwner(this.toolBar)) {
            return;
        }
        JComboBox source = (JComboBox)event.getSource();
        String selectedItem = (String)source.getSelectedItem();
        LinkedList values = null;
        // No selection, or the any-resource entry, gives null values unless FilterToolBar.guard is
        // nonzero.
        if (null == selectedItem || selectedItem.equals(FilterToolBar.resourceAny)) {
            values = null;
            if (FilterToolBar.guard != 0) values = FilterToolBar.parseValueOf(this.toolBar, selectedItem);
        } else values = FilterToolBar.parseValueOf(this.toolBar, selectedItem);
        // Nothing is applied while the toolbar reports that it is refreshing.
        if (!FilterToolBar.isRefreshing(this.toolBar)) FilterToolBar.setFilterIndexOf(this.toolBar, FilterColumn.RESOURCE, values, source.getSelectedIndex());
    }
    final FilterToolBar toolBar;
}
