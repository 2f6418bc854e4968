package com.brabeza.platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the page setup dialog: puts back the settings read when it opened.
 */
class RestoreListener implements ActionListener {

    final PageSetupDialog owner;

    RestoreListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.handleRestore(owner);
    }
}
