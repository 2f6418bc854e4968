/*
 * Forwards every action to ExportController.handleAction for its owning controller; the event
 * itself is not passed on.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {

    ExportActionListener(ExportController bookmarksController) {
        owner = bookmarksController;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        ExportController.handleAction(owner);
    }

    final ExportController owner;
}
