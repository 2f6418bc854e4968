/*
 * Passes each action event, with the toolbar panel given at construction, to
 * ToolbarPanel.invokeForwardK.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionListener implements ActionListener {

	final ToolbarPanel target;
	ToolbarActionListener(ToolbarPanel toolbarPanel) {
		target = toolbarPanel ; 
	}

	public void actionPerformed(ActionEvent actionEvent) {
		ToolbarPanel.invokeForwardK(target, actionEvent);
		
	}
}
