/*
 * Action that selects its stored id on the controller, rebuilds the owner's filter from the source
 * selection and the current filter values, reapplies that filter to the table and then fires an
 * update.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction2 extends AbstractAction
{
	final TableView owner;
	final ActionController listener;
	final int id;

	RefreshAction2(TableView owner, String string, ActionController type, int id)
	{
		super(string);
		this.owner = owner;
		listener = type;
		this.id = id;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		listener.select(id);
		owner.filter.setFilter(new LineEntry(TableView.getSourceOf(owner).getSelection(), owner.filter.getFilterValues()));
		owner.table.update(false, owner.filter);
		TableView.fireUpdate(owner);
	}
}
