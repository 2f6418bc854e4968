package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
* Message displaying action
*/
class MessageAction extends AbstractAction {
//-------------------------------------------------------------------------------------------------

	/**
	* Message to show
	*/
	final String message;

	/**
	* Owning frame
	*/
	final BaseFrame owner;

//-------------------------------------------------------------------------------------------------

	/**
	* Create action
	*
	* @param parent The parent frame
	* @param text The text to show
	* @param icon The icon to show
	* @param message The message to show
	*/
	MessageAction(BaseFrame parent, String text, Icon icon, String message) {
		super(text, icon);
		this.owner = parent;
		this.message = message;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		BaseFrame.menus.reset();
		// Default to page 0
		BaseFrame.showPage(0, new ViewState(message, message));
	}

//-------------------------------------------------------------------------------------------------
}
