package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControllerActionListener implements ActionListener {

	final ActionController controller;

	ControllerActionListener(ActionController controller) {
		this.controller = controller;
	}
	
	public void actionPerformed(ActionEvent event) {
		ActionController.dispatchFirstListener(controller, event);
	}
}
