package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Apply button of the page setup: keeps the settings and closes the window.
 */
class SetupApplyAction implements ActionListener {

    final PageSetup owner;

    SetupApplyAction(PageSetup owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.applyFor(owner);
    }
}
