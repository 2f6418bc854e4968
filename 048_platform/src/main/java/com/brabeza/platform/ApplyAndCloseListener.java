package com.brabeza.platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the page setup dialog: keeps the settings and closes the window.
 */
class ApplyAndCloseListener implements ActionListener {

    final PageSetupDialog owner;

    ApplyAndCloseListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.handleApplyAndClose(owner);
    }
}
