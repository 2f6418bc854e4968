package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Print button of the page setup dialog: keeps the settings and prints.
 */
class PrintAction implements ActionListener {

    final PageSetupDialog owner;

    PrintAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyAndPrintFrom(owner);
    }
}
