/*
 * Forwards each action event to the static ColumnPanel.reset, together with the ColumnPanel
 * captured at construction.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
	final ColumnPanel owner;

	ResetActionListener(ColumnPanel parColumnPanel) {
		this.owner = parColumnPanel;
	}
	
	public void actionPerformed(ActionEvent event) {
		ColumnPanel.reset(owner, event);
	}

}
