/*
 * Turns the type a user picks in a filter tool bar's combo box into a list of types from
 * TypeCatalog and hands it to the owning tool bar as its TYPE filter.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.TypeCatalog;

class FilterComboAction extends AbstractAction {
    
    final FilterToolBar owner;

    /**
     * The text becomes the action's name. The tool bar is kept so the handler can check and update
     * that tool bar's filter.
     */
    FilterComboAction(FilterToolBar toolBar, final String text) {
        super(text);
        owner = toolBar;
    }

    /** This method will be invoked, when user changes filter type in the combo box */
    public void actionPerformed(ActionEvent e) {

        // nothing to do while the tool bar has no filter
        if (null == FilterToolBar.filterOf(owner)) return;
        // The cast assumes the event came from a JComboBox holding String items.
        final String item = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList newTypeList = null;

        // The no-type entry sets a null list only while the tool bar state is 0. Any item that
        // matches none of the branches also leaves the list null.
        if (item.equals(FilterToolBar.noTypeFilter) && FilterToolBar.toolBarState == 0)
            newTypeList = null;
        else if (item.equals(FilterToolBar.typeSet7))
            newTypeList = TypeCatalog.typesFor(7);
        else if (item.equals(FilterToolBar.typeSet189))
            newTypeList = TypeCatalog.typesFor(189);
        else if (item.equals(FilterToolBar.typeSet11))
            newTypeList = TypeCatalog.typesFor(11);
        else if (item.equals(FilterToolBar.fullTypeRange))
            newTypeList = TypeCatalog.typesFor(0, -1);

        // The filter is applied even when the list is null, so the tool bar receives null for the
        // TYPE field.
        FilterToolBar.applyFilter(owner, FilterField.TYPE, newTypeList);
    }
}
