package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonHeaderActionListener implements ActionListener {
	final RibbonHeader it;

	RibbonHeaderActionListener(RibbonHeader p) {
		it = p;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RibbonHeader.dispatchFileMenu(it, e);
	}
}
