/*
 * Action with text and icon that clears the frame's pending selection, runs SPVFrame command 9 and
 * then requests focus for the main view's focus component, in that order.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

// Referenced classes of package com.brabeza.spv:
//			SPVFrame

class ResetFocusAction extends AbstractAction
{

	ResetFocusAction(SPVFrame spvframe, String text, Icon icon)
	{
		super(text, icon);
		frame = spvframe;
	}

	public void actionPerformed(ActionEvent event)
	{
		SPVFrame.getPendingSelection().clear();
		SPVFrame.runCommand(9, null);
		SPVFrame.mainView.getFocusComponent().requestFocus();
	}

	final SPVFrame frame;
}
