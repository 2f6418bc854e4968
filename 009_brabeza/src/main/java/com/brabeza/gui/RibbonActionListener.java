/*
 * Passes each action event, with the panel given at construction, to
 * RibbonPanel.dispatchViewAction.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonActionListener implements ActionListener {

	final RibbonPanel target;
	RibbonActionListener(RibbonPanel actionmenuhost ) {
		target = actionmenuhost ; 
	}

	public void actionPerformed(ActionEvent ae) {
		RibbonPanel.dispatchViewAction(target, ae);
	}

}
