/*
 * Swing action with a name and icon that turns the owning preview dialog's toggle off whenever it
 * fires and never turns it on.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ToggleAction extends AbstractAction
{
	final PreviewDialog owner;

	ToggleAction(PreviewDialog dialog, String name, Icon icon)
	{
		super(name, icon);
		this.owner = dialog;
	}

	public void actionPerformed(ActionEvent event)
	{
		this.owner.setToggled(false);
	}
}
