package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The restore button of the 045 gui version's page setup dialog: restores the settings the dialog opened with and closes it.
 */
class RestoreListener implements ActionListener {

    final PageSetupDialog owner;

    RestoreListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.onRestoreClicked(owner);
    }
}
