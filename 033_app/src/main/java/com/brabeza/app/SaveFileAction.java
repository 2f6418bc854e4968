/*
 * Swing action that runs AppEnvironment.saveFile's chooser-and-save flow when performed. The
 * PrintLauncher passed in is only stored in owner.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * SaveFileAction.java
 *
 * An action class that shows the save dialog.
 */

@SuppressWarnings("serial")
class SaveFileAction extends AbstractAction {

	final PrintLauncher owner;
	
	SaveFileAction(PrintLauncher launcher, String name, Icon icon) {
		super(name, icon);
		
		owner = launcher;
	}

	public void actionPerformed(ActionEvent e) {
		AppEnvironment.saveFile();
	}
}
