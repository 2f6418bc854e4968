/*
 * Named Swing action that opens help through MainFrame's static showHelp on each trigger, ignoring
 * the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {
	final Toolbar owner;
	HelpAction(Toolbar owner,String label) {
		super( label );
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent e) {
		MainFrame.showHelp();
	}
}
