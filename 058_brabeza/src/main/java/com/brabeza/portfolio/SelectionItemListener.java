/*
 * Item listener that passes the owner FilterPanel checkbox's selected state to
 * EventHub.setAllSelected on every item change.
 */
package com.brabeza.portfolio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionItemListener
	implements ItemListener
{

	public void itemStateChanged(ItemEvent itemevent)
	{
		EventHub.getInstance().setAllSelected(FilterPanel.getCheckBox(owner).isSelected());
	}

	SelectionItemListener(FilterPanel panel)
	{
		owner = panel;
	}

	final FilterPanel owner;
}
