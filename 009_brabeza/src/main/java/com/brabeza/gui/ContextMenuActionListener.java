/*
 * Passes each action event, with the menu given at construction, to the static
 * ContextMenu.handleAction.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContextMenuActionListener implements ActionListener {
	final ContextMenu target ;

	ContextMenuActionListener(final ContextMenu cm){
		this.target = cm;
	}
	
	public void actionPerformed(ActionEvent ae) {
		ContextMenu.handleAction(target, ae);
	}
}
