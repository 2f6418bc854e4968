package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the page setup dialog: puts the saved settings back and closes the window.
 */
class CancelButtonListener implements ActionListener {

    final PageSetupDialog owner;

    CancelButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.cancelChanges();
    }
}
