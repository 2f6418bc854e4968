/*
 * Action listener that takes the item vector from the EventHub singleton and shows it in a newly
 * created SelectDialog on every action.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ExportAction
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		Vector vector = EventHub.getInstance().getItems();
		SelectDialog selectdialog = new SelectDialog();
		selectdialog.showDialog(vector);
	}

	ExportAction(FilterPanel panel)
	{
		owner = panel;
	}

	final FilterPanel owner;
}
