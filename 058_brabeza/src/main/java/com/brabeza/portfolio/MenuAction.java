/*
 * Menu action with the given text and icon that calls SPVFrame.runCommand with command 4 and no
 * argument whenever it is performed, regardless of the event.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

// Referenced classes of package com.brabeza.spv:
//			SPVFrame

class MenuAction extends AbstractAction
{

	MenuAction(SPVFrame spvframe, String text, Icon icon)
	{
		super(text, icon);
		frame = spvframe;
	}

	public void actionPerformed(ActionEvent event)
	{
		SPVFrame.runCommand(4, null);
	}

	final SPVFrame frame;
}
