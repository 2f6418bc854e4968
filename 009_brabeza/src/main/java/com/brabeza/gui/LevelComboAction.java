/*
 * Turns a level combo selection into a list and passes it, with the selected index, to
 * EventFilterToolBar.setSelectionFor under ComboKind.LEVEL. Nothing happens when the toolbar has
 * no host.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

class LevelComboAction extends AbstractAction
{
    final EventFilterToolBar owner;

    LevelComboAction(EventFilterToolBar filtertoolbar)
    {
        super();
        owner = filtertoolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        boolean altFlow = EventFilterToolBar.altFlow;
        if(null != EventFilterToolBar.getHost(owner))
        {
            JComboBox jcombobox = (JComboBox)actionevent.getSource();
            String s = (String)jcombobox.getSelectedItem();
            int i = jcombobox.getSelectedIndex();
            LinkedList linkedlist = null;
            selection:
            {
                // A null item or the all-levels entry yields a null list. With altFlow off, the
                // labelled break skips the code below, which would throw on a null item.
                if(null == s || s.equals(EventFilterToolBar.levelAll))
                {
                    linkedlist = null;
                    if(!altFlow)
                    {
                        break selection;
                    }
                }
                if(s.equals(EventFilterToolBar.levelOption))
                {
                    linkedlist = com.brabeza.LevelDefaults.createList();
                    if(altFlow)
                    {
                        linkedlist = com.brabeza.LevelQuery.byLevel(Integer.valueOf(s));
                    }
                } else
                {
                    // Any other item is parsed as a number, so non-numeric text throws
                    // NumberFormatException.
                    linkedlist = com.brabeza.LevelQuery.byLevel(Integer.valueOf(s));
                }
            }
            // While the toolbar is notifying, the selection is not passed back to it.
            if(!EventFilterToolBar.isNotifying(owner))
            {
                EventFilterToolBar.setSelectionFor(owner, ComboKind.LEVEL, linkedlist, i);
            }
        }
    }
}
