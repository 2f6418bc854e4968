/*
 * Action that exits the JVM with status 0 when UiFactory.checkLicenseState(true, 0, true) returns
 * false. Otherwise it passes a second check's result to SPVFrame.applyLicenseState.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Referenced classes of package com.brabeza.spv:
//			SPVFrame, MainMenu

class ExitAction extends AbstractAction
{

	ExitAction(MainMenu menu)
	{
		owner = menu;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		if(!UiFactory.checkLicenseState(true, 0, true))
		{
			System.exit(0);
		}
		SPVFrame.applyLicenseState(UiFactory.checkLicenseState(false, 2, false));
	}

	final MainMenu owner;
}
