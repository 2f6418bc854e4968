package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
* Exits the application when the first check fails, otherwise updates the legacy mode
*/
class ExitAction2 extends AbstractAction {
//-------------------------------------------------------------------------------------------------

	/**
	* Owning frame
	*/
	final ToolbarOwner owner;

//-------------------------------------------------------------------------------------------------

	/**
	* Create action to exit application
	*
	* @param parent The frame
	*/
	ExitAction2(ToolbarOwner parent) {
		super();
		this.owner = parent;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		final boolean exit = AppUtils.confirm(true, 0, true);
		if(!exit) System.exit(0);
		final boolean legacy = AppUtils.confirm(false, 2, false);
		BaseFrame.setLegacyMode(legacy);
	}

//-------------------------------------------------------------------------------------------------
}
