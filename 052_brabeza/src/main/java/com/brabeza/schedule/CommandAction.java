/*
 * Returns the application to its starting view when fired, by resetting the shared BaseFrame menus
 * and then showing page 0 with a null argument. The owner is stored, but the handler works only
 * through BaseFrame's static members.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

//-----------------------------------------------------------------------------------------------------------------

class CommandAction extends AbstractAction
{
	final BaseFrame owner;

	CommandAction(final BaseFrame owner, String text, Icon icon)
	{
		super(text, icon);
		this.owner = owner;
	}

	//---------------------------------------------------------------------------------------------
	// Events

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Menus are reset before the page switch, so page 0 is shown with the menus already in
		// their reset state.
		BaseFrame.menus.reset();
		BaseFrame.showPage(0, null);
	}
}

//-----------------------------------------------------------------------------------------------------------------
