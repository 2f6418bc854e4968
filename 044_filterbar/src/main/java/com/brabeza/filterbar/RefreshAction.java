/*
 * Swing action that refreshes the shared application data and then shows the Gantt view with no
 * record attached.
 */
package com.brabeza.filterbar;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

class RefreshAction extends javax.swing.AbstractAction {
	
	final AppContext app;
	
	RefreshAction(AppContext app, String name, Icon icon) {
		super(name, icon);
		this.app = app;
	}
		
	public void actionPerformed(ActionEvent e) {
		AppContext.getData().refresh();
			// Shown after the refresh so the view opens on the reloaded data.
			AppContext.show( SPVFrame.VIEW_GANTT, null);
	}
}
