package com.brabeza.schedule;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
* Listener for selection events
*/
class SelectionListener implements ItemListener {
//-------------------------------------------------------------------------------------------------

	/**
	* Parent instance that created this event listener
	*/
	final OptionsPanel owner;

//-------------------------------------------------------------------------------------------------

	/**
	* Create listener to handle selection events
	*
	* @param parent  The parent 'OptionsPanel' that owns this listener
	*/
	SelectionListener(OptionsPanel parent) {
		this.owner = parent;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		if(event.getStateChange() == ItemEvent.SELECTED) {
			final int index = ((SizedComboBox)event.getSource()).getSelectedIndex();
			OptionsPanel.selectPrinterAt(owner, index);
		};
	}

//-------------------------------------------------------------------------------------------------
}
