/*
 * Calls UpdateController.showLast on its owner for every event it receives, ignoring the event's
 * contents.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the last page of the print preview.
 */
class OwnerActionListener implements ActionListener {

    private final UpdateController owner;

    OwnerActionListener(UpdateController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UpdateController.showLast(owner);
    }
}
