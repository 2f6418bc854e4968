/*
 * Copies the owner dialog's secondary option checkbox state into its print options, then refreshes
 * the shared print preview, on every action.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleListener
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		owner.printOptions.setSecondaryOption(owner.secondaryOptionBox.isSelected());
		SPVFrame.preview.refresh();
	}

	ToggleListener(PrintSettingsDialog dialog)
	{
		owner = dialog;
	}

	final PrintSettingsDialog owner;
}
