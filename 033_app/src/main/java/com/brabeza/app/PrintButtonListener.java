package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Print button of the page setup dialog: keeps the settings and prints.
 */
class PrintButtonListener implements ActionListener {

    final PageSetupDialog owner;

    PrintButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.runProceed(owner);
    }
}
