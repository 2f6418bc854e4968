/*
 * Forwards each combo-box action to its owning controller, passing the index currently selected in
 * that controller's combo box.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener implements ActionListener
{
	final ProjectController owner;

	ComboSelectionListener(ProjectController owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		owner.selectIndex(owner.comboBox.getSelectedIndex());
	}
}
