package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print button of the page setup dialog: applies the settings and shows the print preview.
 */
class PrintButtonListener implements ActionListener {

    final PageSetupDialog owner;

    PrintButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.triggerPrint(owner);
    }
}
