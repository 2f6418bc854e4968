/*
 * A Swing action for a combo box: when fired, it turns the selected label into a list from Choices
 * and passes that list to the owning toolbar as the filter for the TYPE column.
 */
package com.brabeza.config;

import com.brabeza.Choices;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

class ComboSelectionAction extends AbstractAction
{
    final FilterToolBar owner;
    ComboSelectionAction( FilterToolBar toolBar, String str )
    {
        super(str);
        owner = toolBar;
    }

    public void actionPerformed( ActionEvent evt )
    {
        // Without a target there is no column to update, so the selection is ignored.
        if ( null == FilterToolBar.getTarget(owner) ) {
            // nothing to do
            return;
        }
        String str = (String)((JComboBox)(evt.getSource())).getSelectedItem();
        LinkedList list = null;
        // A label matching no constant, like RANGE_ALL, leaves the list null.
        if ( str.equals(FilterToolBar.RANGE_ALL) )
            list = null;
        else if ( str.equals(FilterToolBar.RANGE_MONTH) )
            list = Choices.list(7);
        else if ( str.equals(FilterToolBar.RANGE_WEEK) )
            list = Choices.list(189);
        else if ( str.equals(FilterToolBar.RANGE_DAY) )
            list = Choices.list(11);
        else if ( str.equals(FilterToolBar.LEVEL_CUSTOM) )
            list = Choices.listRange(0, -1);
        FilterToolBar.updateColumnFor(owner, Filter.TYPE, list);
    }
}
