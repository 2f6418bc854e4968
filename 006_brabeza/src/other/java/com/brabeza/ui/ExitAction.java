/*
 * Action that asks MainFrame to hide its bottom panel when it is fired.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExitAction extends AbstractAction
{
	final ToolbarOwner owner;

	ExitAction(ToolbarOwner owner, String string)
	{
		this.owner = owner;
		super(string);
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		MainFrame.hideBottomPanel();
	}

}
