/*
 * A toolbar action with a name and icon that, when fired, refreshes the main menus and then
 * switches MainFrame to view 2.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ToolbarAction2 extends AbstractAction {
	final MainFrame owner;

	ToolbarAction2(MainFrame owner, String name, Icon icon) {
		super(name, icon);
        this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		MainFrame.getMenus().refresh();
        MainFrame.showView(2, null);
	}
}
