/*
 * A named Swing action with an icon that, when fired, resets the main frame's menus and then shows
 * view 1 with a null argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction2 extends AbstractAction 
{

	final MainFrame owner;

	
	ResetAction2(MainFrame anOwner0, String name, Icon aIcon1)
	{
		super(name, aIcon1);
		owner = anOwner0;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		MainFrame.getMenus().reset();
		
		MainFrame.showView(1, null);
	}
	
}
