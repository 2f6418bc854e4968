package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {

	final PrintController controller;

	PrintActionListener(PrintController controller) {
		this.controller = controller;
	}
	
	public void actionPerformed(ActionEvent event) {
		PrintController.forwardExit(controller, event);
	}
}
