package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener forwarding action events to its column panel.
 */
class ColumnActionListener implements ActionListener {
	/** Owning column panel */
	final ColumnPanel owner;
	
	/**
	 * Returns a class instance linked to caller.
	 * 
	 * @param owner caller instance
	 */
	ColumnActionListener(ColumnPanel owner) {
		this.owner = owner;
	}

	/** 
	 * Delegates to the owning column panel.
	 * 
	 * @see ColumnPanel#handleAction(ColumnPanel, ActionEvent)
	 * 
	 */
	public void actionPerformed(ActionEvent evt) {
		ColumnPanel.handleAction(owner, evt);
	}
}
