package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// clears the text of the icon label of the options dialog
class ClearTextActionListener implements ActionListener
{
	final OptionsDialog owner;

	//---------------------------------------------------------------------------
	/**
	* Instantiates a ClearTextActionListener for specified owner dialog.
	*/
	ClearTextActionListener( final OptionsDialog owner )
	{
		this.owner = owner;
	}

	//---------------------------------------------------------------------------
	/**
	 * Event handler for clearing the text from the icon label.
	 *
	 * @param event  a user interface action event to process
	 */
	@Override
	public void actionPerformed( ActionEvent event )
	{
		OptionsDialog.getIconLabel().setText( "" );
	}
	
}
