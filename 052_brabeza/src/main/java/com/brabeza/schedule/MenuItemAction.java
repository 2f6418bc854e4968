/*
 * Action that selects, through the static ItemModel.selectItem, the item named by the text of the
 * menu item that fired it.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

class MenuItemAction
        extends AbstractAction
{
    final ItemModel owner;

    MenuItemAction(ItemModel model)
    {
        super();
        owner = model;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // The event source must be a JMenuItem; any other source raises ClassCastException.
        ItemModel.selectItem(JMenuItem.class.cast(event.getSource()).getText());
    }
}
