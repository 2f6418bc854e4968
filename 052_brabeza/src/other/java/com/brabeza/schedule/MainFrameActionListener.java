package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameActionListener implements ActionListener {
	final MainFrame it;

	MainFrameActionListener(MainFrame mainFrame) {
		it = mainFrame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.handleAction(it);
	}
}
