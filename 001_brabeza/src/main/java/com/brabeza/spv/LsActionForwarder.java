/*
 * Calls UpdateController.showFirst on its owner for every event it receives, ignoring the event's
 * contents.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the first page of the print preview.
 */
class LsActionForwarder implements ActionListener {

    private final UpdateController owner;

    LsActionForwarder(UpdateController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UpdateController.showFirst(owner);
    }
}
