/*
 * An action that copies the host's current text field content through ToolbarOwner.copyText each
 * time it fires.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyTextAction extends AbstractAction
{
	final Host panel;

	CopyTextAction(Host panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		ToolbarOwner.copyText(panel.textField.getText());
	}
}
