/*
 * A named Swing action that, when fired, has its controller apply pending changes and rebuilds the
 * owner view's filter from the view's source value and current filter values. It then refreshes
 * the table with that filter and fires the view's update.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyAction extends AbstractAction 
{
	
	final ActionController handler;
	
	final TableView owner;
	
	
	ApplyAction(TableView anOwner0, String name, ActionController aHandler1)	
	{
		super(name);
		owner = anOwner0;
		handler = aHandler1;
	}
	

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		handler.apply();
		
		owner.filter.setFilter(new LineEntry(TableView.getSourceOf(owner).getValue(), 
			owner.filter.getFilterValues()));
			
		owner.table.refresh(false, owner.filter);
		
		TableView.fireUpdate(owner);
	}
	
}
