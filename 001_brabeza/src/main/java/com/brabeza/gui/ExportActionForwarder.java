/*
 * Package-private ActionListener that forwards each action event, together with its stored
 * ExportController, to the static ExportController.handleAction.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.ExportController;

class ExportActionForwarder implements ActionListener {
    final ExportController target;

    ExportActionForwarder(ExportController target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        ExportController.handleAction(target, e);
    }
}
