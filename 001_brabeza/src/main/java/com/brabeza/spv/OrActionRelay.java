package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the open command of the main window from the title bar's open button.
 */
class OrActionRelay implements ActionListener {

    private final PrintController owner;

    OrActionRelay(PrintController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintController.forwardRunOpen(owner, e);
    }
}
