package com.brabeza.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the 045 gui version's page setup window restores the settings it opened with, as its
 * restore button does.
 */
class DialogWindowListener extends WindowAdapter {

    final PageSetupDialog owner;

    DialogWindowListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.onRestoreClicked(owner);
    }
}
