package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Apply button of the page setup dialog: keeps the settings and closes the window.
 */
class ApplyButtonListener implements ActionListener {

    final PageSetupDialog owner;

    ApplyButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.runApply(owner);
    }
}
