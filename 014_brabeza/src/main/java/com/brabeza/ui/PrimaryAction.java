/*
 * On any action event, asks the result panel's table to refresh; the event itself is not read.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryAction implements ActionListener {
	final ResultPanel resultPanel;
	PrimaryAction(ResultPanel rp) {
		resultPanel = rp;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		resultPanel.table.refresh();
	}
}
