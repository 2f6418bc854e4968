/*
 * Forwards each action event to the static ToolbarController.toggle, together with the
 * ToolbarController captured at construction.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
	final ToolbarController owner;

	ToggleActionListener(ToolbarController parToolBarController) {
		this.owner = parToolBarController;
	}
	
	public void actionPerformed(ActionEvent event) {
		ToolbarController.toggle(owner, event);
	}

}
