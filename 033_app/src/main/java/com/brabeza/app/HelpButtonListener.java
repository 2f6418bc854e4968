package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second button of the page setup dialog: keeps the settings and shows them in the preview or the window.
 */
class HelpButtonListener implements ActionListener {

    final PageSetupDialog owner;

    HelpButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.runPrint(owner);
    }
}
