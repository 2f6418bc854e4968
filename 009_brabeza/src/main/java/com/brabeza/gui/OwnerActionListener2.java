/*
 * ActionListener that ignores the event and forwards every firing to the static
 * ExportController.handleAction for the controller it was built with.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener2 implements ActionListener {
    final ExportController owner;

    OwnerActionListener2(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        ExportController.handleAction(owner);
    }
}
