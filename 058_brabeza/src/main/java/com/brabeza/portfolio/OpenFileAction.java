/*
 * Recent-file action that first clears the frame's pending selection. It then asks
 * SPVFrame.runCommand, with command 0, to open the remembered file's path and title through an
 * OpenRequest.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.RecentFile;

// Referenced classes of package com.brabeza.spv:
//			SPVFrame

class OpenFileAction extends AbstractAction
{

	OpenFileAction(SPVFrame spvframe, String text, Icon icon, RecentFile file)
	{
		super(text, icon);
		frame = spvframe;
		entry = file;
	}

	public void actionPerformed(ActionEvent e)
	{
		SPVFrame.getPendingSelection().clear();
		SPVFrame.runCommand(0, new OpenRequest(entry.getPath(), entry.getTitle()));
	}

	final SPVFrame frame;

	final RecentFile entry;
}
