/*
 * Forwards Swing action events to a PrintController. With the handler flag false they go to
 * PrintController.forwardExit, and with it true to PrintController.handleAction.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.PrintController;

public class PrintActionListener implements ActionListener {

	final PrintController controller;

	public PrintActionListener(PrintController controller) {
		this.controller = controller;
		handler = false;
	}

    /** A listener that hands the action to the title bar's handler. */
    public PrintActionListener(PrintController pc, boolean handler)
    {
        controller = pc;
        this.handler = handler;
    }
	
	public void actionPerformed(ActionEvent event) {
		if (handler) {
			actionPerformedHandler(event);
			return;
		}
		PrintController.forwardExit(controller, event);
	}

    /**
     * Public, so calling it directly always takes the handleAction route, whatever the flag holds.
     */
    public void actionPerformedHandler(ActionEvent ev)
    {
        PrintController.handleAction(controller, ev);
    }

	private final boolean handler;
}
