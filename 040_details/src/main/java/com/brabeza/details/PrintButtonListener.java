package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the print settings dialog: prints the view with the settings applied.
 */
class PrintButtonListener implements ActionListener {

    final PrintSettingsDialog owner;

    PrintButtonListener(PrintSettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintSettingsDialog.triggerPrint(owner);
    }
}
