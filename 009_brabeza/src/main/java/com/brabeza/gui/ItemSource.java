/*
 * Callback contract for tool bar items: it reports that an item changed or was deleted, and it
 * returns the current item.
 */
package com.brabeza.gui;

public interface ItemSource
{
	
	public void onChanged(boolean isdeleted,EventFilterToolBar item);
	public EventFilterToolBar getCurrent();
	
}
