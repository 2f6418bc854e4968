/*
 * Swing action that, when fired, resets the main window's controller and then calls notifyChange
 * with code 1 and no data.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OwnerAction extends AbstractAction {

	final MainWindow owner;

	OwnerAction(MainWindow owner, String label, Icon icon) {
		super(label, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		MainWindow.getController().reset();
		MainWindow.notifyChange(1, null);
	}
}
