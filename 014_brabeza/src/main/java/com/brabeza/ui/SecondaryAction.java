package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second button above the 014 calendar ({@link ResultPanel}): shows the next month.
 */
class SecondaryAction implements ActionListener {
	final ResultPanel resultPanel;
	SecondaryAction(ResultPanel rp) {
		resultPanel = rp;
	}
	public void actionPerformed(ActionEvent e) {
		resultPanel.getTable().nextMonth();
	}
}
