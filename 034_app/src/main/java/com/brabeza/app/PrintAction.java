package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Print button of the page setup: keeps the settings and prints.
 */
class PrintAction implements ActionListener {

    final PageSetup owner;

    PrintAction(PageSetup owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.printFor(owner);
    }
}
