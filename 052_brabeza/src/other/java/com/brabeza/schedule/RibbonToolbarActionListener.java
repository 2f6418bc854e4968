package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarActionListener implements ActionListener {
	final RibbonToolbar it;

	RibbonToolbarActionListener(RibbonToolbar tb) {
		it = tb;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RibbonToolbar.dispatchFilterDropdown(it, e);
	}
}
