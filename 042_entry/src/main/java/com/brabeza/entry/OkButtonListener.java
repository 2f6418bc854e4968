package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the page setup dialog: applies the settings and closes the window.
 */
class OkButtonListener implements ActionListener {

    final PageSetupDialog owner;

    OkButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.applyAndClose();
    }
}
