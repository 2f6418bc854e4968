package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the page setup: puts the settings of the last apply back and closes the window.
 */
class CancelButtonListener implements ActionListener {

    final PageSetup owner;

    CancelButtonListener(PageSetup owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.onRevert(owner);
    }
}
