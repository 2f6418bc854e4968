package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * NoOpAction.java
 *
 * An action class that does nothing when performed; it only
 * carries the name and icon given at construction.
 */

@SuppressWarnings("serial")
class NoOpAction extends AbstractAction {

	final PrintLauncher owner;
	
	NoOpAction(PrintLauncher launcher, String name, Icon icon) {
		super(name, icon);
		
		owner = launcher;
	}
	
	public void actionPerformed(ActionEvent e) {
	}
}
