package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup: takes the settings back as they were when the dialog opened.
 */
class RestoreButtonListener implements ActionListener {

    final PageSetupDialog owner;

    RestoreButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.restoreFrom(owner);
    }
}
