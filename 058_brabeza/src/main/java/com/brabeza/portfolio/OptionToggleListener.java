/*
 * Copies the owner dialog's primary option checkbox state into its print options, then refreshes
 * the shared print preview, on every action.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionToggleListener
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		owner.printOptions.setPrimaryOption(owner.primaryOptionBox.isSelected());
		SPVFrame.preview.refresh();
	}

	OptionToggleListener(PrintSettingsDialog dialog)
	{
		owner = dialog;
	}

	final PrintSettingsDialog owner;
}
