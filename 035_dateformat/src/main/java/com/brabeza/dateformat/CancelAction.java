/*
 * Swing action, shown with the given name and icon, that closes its help window by calling
 * close(false) when triggered.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Closes the help window.
 * 
 * @see HelpWindow
 */
class CancelAction extends AbstractAction {
	
	final HelpWindow dialog;
	
	CancelAction(final HelpWindow hw, final String name, final Icon icon) {
		super(name, icon);
		this.dialog = hw;
	}
	
	@Override
	public void actionPerformed(final ActionEvent e) {
		dialog.close(false);
	}

}
