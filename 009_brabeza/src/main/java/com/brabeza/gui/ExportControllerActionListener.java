/*
 * Forwards every action event to the static ExportController.onAction for the controller it was
 * built with; the event itself is ignored.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportControllerActionListener implements ActionListener {

    final ExportController owner;

    ExportControllerActionListener(ExportController owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportController.onAction(owner);
    }

}
