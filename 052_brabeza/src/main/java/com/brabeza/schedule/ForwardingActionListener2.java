/*
 * Passes each action event, together with the OptionsPanel given at construction, to the static
 * OptionsPanel.handleDefaultAction.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener2 implements ActionListener
{
	final OptionsPanel controller;

	ForwardingActionListener2(OptionsPanel panel)
	{
		controller = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		OptionsPanel.handleDefaultAction(controller, e);
	}
}
