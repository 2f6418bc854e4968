/*
 * Toolbar action that carries only a label and icon, keeps its toolbar, and does nothing when
 * fired.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JToolBar;

class NoOpAction extends AbstractAction {
	final JToolBar owner;

	NoOpAction(JToolBar toolbar, String s, Icon icon) {
		super(s, icon);
		owner = toolbar;
	}

	public void actionPerformed(ActionEvent actionevent) {
	}
}
