package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class NoOpAction extends AbstractAction {
	final Toolbar owner;

	NoOpAction(Toolbar toolbar, String s, Icon icon) {
		super(s, icon);
		owner = toolbar;
	}

	public void actionPerformed(ActionEvent actionevent) {
	}
}
