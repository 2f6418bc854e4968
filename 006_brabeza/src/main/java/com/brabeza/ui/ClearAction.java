/*
 * Action that clears the collection returned by MainFrame.getMenus and then switches MainFrame to
 * view 0 with a null argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ClearAction extends AbstractAction
{
	final MainFrame owner;

	ClearAction(MainFrame owner, String string, Icon icon)
	{
		super(string, icon);
		this.owner = owner;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		MainFrame.getMenus().clear();
		MainFrame.showView(0, null);
	}
}
