package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Print button of the page setup: stores the fields and prints the view shown.
 */
class PrintButtonListener implements ActionListener {

    final PageSetup owner;

    PrintButtonListener(PageSetup owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.onPrint(owner);
    }
}
