/*
 * Swing action with a name and icon that forwards each firing to its AppContext's refresh method,
 * keeping the preview dialog it was built for.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {
	
	final AppContext owner;
	final PreviewDialog view;
	
	RefreshAction(PreviewDialog view, String name, Icon icon, AppContext owner) {
		super(name, icon);
		this.view = view;
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent event) {
		owner.refresh();
	}
}
