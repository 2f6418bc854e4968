package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {

	final ExportController controller;

	ExportActionListener(ExportController controller) {
		this.controller = controller;
	}
	
	public void actionPerformed(ActionEvent event) {
		ExportController.dispatchAction(controller, event);
	}
}
