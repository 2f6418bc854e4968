package com.brabeza.filterbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Apply button of the page setup dialog: applies the settings and closes the dialog.
 */
class ApplyListener implements ActionListener {

    final PageSetupDialog owner;

    ApplyListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.handleOk(owner);
    }
}
