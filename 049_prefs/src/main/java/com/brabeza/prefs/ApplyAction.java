package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the page setup dialog: keeps the settings, closes the window and shows the print preview again.
 */
class ApplyAction implements ActionListener {

    final PageSetupDialog owner;

    ApplyAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyChangesFrom(owner);
    }
}
