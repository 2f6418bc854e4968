package com.brabeza.shadow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Print button of the page setup: takes the values typed and prints the view shown.
 */
class PrintAction implements ActionListener {

    final PageSetupDialog owner;

    PrintAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyAndPrintDialog(owner);
    }
}
