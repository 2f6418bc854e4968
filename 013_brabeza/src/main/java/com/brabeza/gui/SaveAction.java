/*
 * Action that clears the map, then rebuilds the view's filter state from the model's filter and
 * current mode. It then updates the table and refreshes the owner. The clear comes first so the
 * rebuilt view reflects the empty map.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Clears the map and refreshes the owner's filter state
 * 
 */
class SaveAction extends AbstractAction
{ final IndexedStringMap command;

	final TableHolder owner;

	SaveAction(TableHolder aOwner, String name, IndexedStringMap command)
	{ super(name);
		owner = aOwner;
		this.command = command;
	}

	public void actionPerformed(ActionEvent e)
	{ command.clearAll();
		owner.view.setFilterState(new FilterState(TableHolder.getModel(owner).getFilter(), owner.view.getMode()));
		owner.table.update(false, owner.view);
		TableHolder.refresh(owner);
	}
}
