package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CloseAction extends AbstractAction
{

	final SPVFrame frame;

	CloseAction(SPVFrame frame, String text, Icon icon)
	{
		super(text, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e)
	{
		SPVFrame.getFrameMenu().setMenuText();
		SPVFrame.navigate(3, null);
	}
}
