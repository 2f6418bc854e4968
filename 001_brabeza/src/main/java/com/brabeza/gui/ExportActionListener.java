/*
 * Forwards Swing action events to an ExportController. A final flag set at construction picks
 * ExportController.handleAction when true and dispatchAction when false, so a listener's route
 * never changes.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.ExportController;

public class ExportActionListener implements ActionListener {

	final ExportController controller;

	public ExportActionListener(ExportController controller) {
		this.controller = controller;
		printAction = false;
	}

    /** The listener of the ribbon panel's print button. */
    public ExportActionListener(ExportController ac, boolean printAction)
    {
        controller = ac;
        this.printAction = printAction;
    }
	
	public void actionPerformed(ActionEvent event) {
		if (printAction) {
			actionPerformedPrint(event);
			return;
		}
		ExportController.dispatchAction(controller, event);
	}

    /**
     * Public, so a direct call always reaches handleAction, whatever printAction holds.
     */
    public void actionPerformedPrint(ActionEvent ev)
    {
        ExportController.handleAction(controller, ev);
    }

	private final boolean printAction;
}
