package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the page setup: puts the saved settings back and closes the window.
 */
class CancelAction implements ActionListener {

    final PageSetup owner;

    CancelAction(PageSetup owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.revertFor(owner);
    }
}
