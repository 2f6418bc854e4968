/*
 * A named Swing action that, when fired, ignores its event and asks Controller to open
 * ErrorCode.RESOURCE_PREDECESSOR.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PredecessorAction extends AbstractAction
{
	
	final ToolbarOwner owner;

	
	PredecessorAction(ToolbarOwner anOwner0, String s1) 
	{
		super(s1);
		owner = anOwner0;
	}

	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		Controller.open(ErrorCode.RESOURCE_PREDECESSOR);
	}
	
}
