package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//******************************************************************
// 
//  If the Preview CheckBox is changed, we need to set Settings options
class ToggleActionListener implements ActionListener
{
	final OptionsPanel owner;
	
	//---------------------------------------------------------------------------
	/** Instantiates an ActionListener for the preview check box*/
	ToggleActionListener( final OptionsPanel owner )
	{
		this.owner = owner;
	}

	//---------------------------------------------------------------------------
	/**
	 * Action handler for the preview check box.
	 *
	 * @param event  the user interface action event to process
	 */
	@Override
	public void actionPerformed( ActionEvent event )
	{
		owner.settings.setPreviewVisible( owner.previewCheck.isSelected() );

		BaseFrame.uiState.refresh();
	}
}
