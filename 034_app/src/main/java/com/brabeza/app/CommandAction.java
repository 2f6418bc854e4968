/*
 * Swing action labelled with the given name that runs Commands.execute() each time it fires.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction
{
	CommandAction(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent event)
	{
		Commands.execute();
	}
}
