package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener forwarding action events to its frame controller.
 */
class FrameActionListener implements ActionListener {
	/** Owning frame controller */
	final FrameController owner;
	
	/**
	 * Returns a class instance linked to caller.
	 * 
	 * @param owner caller instance
	 */
	FrameActionListener(FrameController owner) {
		this.owner = owner;
	}

	/** 
	 * Delegates to the owning frame controller.
	 * 
	 * @see FrameController#handleAction(FrameController, ActionEvent)
	 * 
	 */
	public void actionPerformed(ActionEvent evt) {
		FrameController.handleAction(owner, evt);
	}
}
