package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the page setup dialog: puts back the settings read when it opened and closes the window.
 */
class CancelAction implements ActionListener {

    final PageSetupDialog owner;

    CancelAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.revertChangesFrom(owner);
    }
}
