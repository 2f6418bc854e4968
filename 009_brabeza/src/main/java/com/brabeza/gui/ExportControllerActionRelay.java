/*
 * ActionListener that sends each action to the static ExportController.handleAction for its owner;
 * the event itself is not passed on.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportControllerActionRelay implements ActionListener {
    final ExportController owner;

    ExportControllerActionRelay(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        ExportController.handleAction(this.owner);
    }
}
