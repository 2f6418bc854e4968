package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CloseAction extends AbstractAction
{

	final SPVFrame frame;

	final BaseFrame baseFrame;

	CloseAction(SPVFrame frame, String text, Icon icon)
	{
		super(text, icon);
		this.frame = frame;
		this.baseFrame = null;
	}

	/** The network diagram button of the 011 main frame's button bar: shows the network diagram (view 10). */
	CloseAction(BaseFrame frame, String text, Icon icon)
	{
		super(text, icon);
		this.frame = null;
		this.baseFrame = frame;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (baseFrame != null) {
			BaseFrame.switchView(10, null);
			return;
		}
		SPVFrame.getFrameMenu().setMenuText();
		SPVFrame.navigate(SPVFrame.VIEW_TASK_USAGE, null);
	}
}
