package com.brabeza.picker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Print button of the page setup window: applies the settings and prints.
 */
class PrintListener implements ActionListener {

    final PageSetupDialog owner;

    PrintListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.triggerPrint(owner);
    }
}
