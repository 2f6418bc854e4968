/*
 * Adapts an ActionController to Swing's ActionListener. Each event goes to one of two static
 * ActionController methods, chosen by a flag that is fixed when the listener is built.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.ActionController;

public class ControllerActionListener implements ActionListener {

	final ActionController controller;

	public ControllerActionListener(ActionController controller) {
		this.controller = controller;
		printAction = false;
	}

    /** The listener of the file menu panel's print button: runs its print action. */
    public ControllerActionListener(ActionController ac, boolean printAction)
    {
        controller = ac;
        this.printAction = printAction;
    }
	
	public void actionPerformed(ActionEvent event) {
		// printAction is final and set by both constructors, so a given listener always uses the
		// same route: dispatchPAction when the flag is true, dispatchFirstListener when it is
		// false.
		if (printAction) {
			actionPerformedPAction(event);
			return;
		}
		ActionController.dispatchFirstListener(controller, event);
	}

    public void actionPerformedPAction(ActionEvent ev)
    {
        ActionController.dispatchPAction(controller, ev);
    }

	private final boolean printAction;
}
