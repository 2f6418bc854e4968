/*
 * Swing action that resets the shared menu manager first, then calls switchView with 0 and null.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction extends AbstractAction {
	final SPVFrame frame;

	ResetAction(final SPVFrame frame, final String text, final Icon icon) {
		super(text, icon);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
        SPVFrame.menuManager.reset();
		SPVFrame.switchView(0, null);
	}
}
