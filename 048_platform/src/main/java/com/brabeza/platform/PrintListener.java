package com.brabeza.platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Print button of the page setup dialog: keeps the settings and prints.
 */
class PrintListener implements ActionListener {

    final PageSetupDialog owner;

    PrintListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.handlePrint(owner);
    }
}
