/*
 * Forwards every action event, together with its panel, to MainMenuPanel.invokeRunRecentItem2.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainMenuActionListener implements ActionListener {
	final MainMenuPanel it;

	MainMenuActionListener(MainMenuPanel main) {
		it = main;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainMenuPanel.invokeRunRecentItem2(it, e);
	}
}
