/*
 * Routes a menu item's action to Actions.runCommand, using the item's visible text as the command
 * key, so renaming a label changes its command. The event source must be a JMenuItem.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

/**
 * 
 * Dispatch events to command messages
 * 
 */
class MenuItemAction extends AbstractAction
{ final Actions owner;

	MenuItemAction(Actions aOwner)
	{ super();
		owner = aOwner;
	}

	public void actionPerformed(ActionEvent e)
	{ String sKey = ((JMenuItem) (e.getSource())).getText();
		Actions.runCommand(owner, sKey);
	}
}
