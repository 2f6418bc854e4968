package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * ActivateAction.java
 *
 * An action class that opens the activation dialog.
 */

class ActivateAction extends AbstractAction {

	ActivateAction(String name) {
		super(name);
	}
	
	public void actionPerformed(ActionEvent e) {
		ActivationDialog.open();
  	}
}
