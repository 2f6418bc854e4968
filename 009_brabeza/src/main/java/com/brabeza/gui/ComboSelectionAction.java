/*
 * Turns a selection in the resource combo box into filter criteria and hands them, with the
 * selected index, to the owning EventFilterToolBar.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

class ComboSelectionAction
    extends AbstractAction
{
    final EventFilterToolBar owner;

    ComboSelectionAction(EventFilterToolBar toolBar)
    {
        super();
        owner = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        // Selections are ignored until the toolbar has a host.
        if( null == EventFilterToolBar.getHost(owner)  )
            return;

        JComboBox  source = (JComboBox) actionEvent.getSource();
        String selectedItem = (String)source.getSelectedItem();

        LinkedList    criteria;

        // No selection, or the all entry, gives null criteria, which clears the filter, unless
        // bypassChecks forces the item to be parsed anyway.
        if( null == selectedItem || selectedItem.equals(EventFilterToolBar.resourceAll) )
        {
            criteria = null;
            if (EventFilterToolBar.bypassChecks)
                criteria = EventFilterToolBar.parseCriteriaFor(owner, selectedItem );
        }
        else
        {
            criteria = EventFilterToolBar.parseCriteriaFor(owner, selectedItem );
        }

        // The criteria and index are passed on only while isNotifying is false for the owner.
        if( false == EventFilterToolBar.isNotifying( owner) )
            EventFilterToolBar.setSelectionFor(owner, ComboKind.RESOURCE, criteria, source.getSelectedIndex());
    }
}
