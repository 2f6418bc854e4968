package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print button of the 045 gui version's page setup dialog: applies the settings and brings the window's menus up to date.
 */
class PrintListener implements ActionListener {

    final PageSetupDialog owner;

    PrintListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.onPrintClicked(owner);
    }
}
