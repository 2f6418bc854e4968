/*
 * Swing action that shows the given label and icon and, when fired, calls apply on the main window
 * passed in.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ApplyAction2 extends AbstractAction {

	final MainWindow owner;
	final Actions parentView;

	ApplyAction2(Actions p, String label, Icon icon, MainWindow owner) {
		super(label, icon);
		parentView = p;
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.apply();
	}
}
