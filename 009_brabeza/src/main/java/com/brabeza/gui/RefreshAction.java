/*
 * Swing action with a label and an icon that, when fired, only calls scheduleFinish on the frame
 * it was built with.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {
	final SPVFrame frame;
	final ActionHost view;

	RefreshAction(final ActionHost view,
			final String text,
			final Icon icon,
			final SPVFrame frame) {
		super(text, icon);
		this.view = view;
		this.frame = frame;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		frame.scheduleFinish();
	}
}
