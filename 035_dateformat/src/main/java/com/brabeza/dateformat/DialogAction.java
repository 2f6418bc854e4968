package com.brabeza.dateformat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Saves through a file chooser.
 * 
 * @see HelpWindow
 */
class DialogAction extends AbstractAction {
	
	final HelpWindow dialog;
	
	/**
	 * 
	 * @param hw
	 * @param name
	 * @param ico
	 */
	DialogAction(final HelpWindow hw, final String name, final Icon ico) {
		super(name, ico);
		this.dialog = hw;
	}
	
	/**
	 * The event and dialog are not read; saving always goes through UiSupport's chooser.
	 */
	@Override
	public void actionPerformed(final ActionEvent ae) { 
		UiSupport.saveWithChooser();
	}
	
}
