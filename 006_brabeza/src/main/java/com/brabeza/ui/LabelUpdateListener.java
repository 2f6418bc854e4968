package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * updates the icon label text when an action is performed
 */
class LabelUpdateListener implements ActionListener {
	
	final SettingsDialog owner;
	LabelUpdateListener(SettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SettingsDialog.getIconLabel().setText(SettingsDialog.getSecondOptionText());
	}
}
