package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print button of the page setup dialog: applies the settings and prints the view.
 */
class PrintButtonListener implements ActionListener {

    final PageSetupDialog owner;

    PrintButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.printPage();
    }
}
