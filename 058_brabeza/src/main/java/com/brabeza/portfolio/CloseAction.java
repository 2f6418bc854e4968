/*
 * Swing action that closes its owning ClosablePanel by calling setOpen(false) on it whenever the
 * action is performed.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CloseAction extends AbstractAction
{

	final ClosablePanel owner;

	CloseAction(ClosablePanel owner, String name, Icon icon)
	{
		super(name, icon);
		this.owner = owner;		
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		owner.setOpen(false);
	}

}
