package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameActionListener implements ActionListener {
	final MainFrame it;

	MainFrameActionListener(MainFrame mainFrame) {
		it = mainFrame;
		this.frame = mainFrame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.handleAction(it);
	}

    /** The frame under the name the second piece of the listener gave it. */
    final MainFrame frame;
}
