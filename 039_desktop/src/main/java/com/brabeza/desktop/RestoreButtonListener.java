package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The cancel button of the page setup dialog: restores the settings the dialog opened with and closes it.
 */
class RestoreButtonListener implements ActionListener {

    final PageSetupDialog owner;

    RestoreButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.triggerRestore(owner);
    }
}
