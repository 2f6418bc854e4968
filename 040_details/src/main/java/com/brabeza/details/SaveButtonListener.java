package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the print settings dialog: saves the project with the settings applied.
 */
class SaveButtonListener implements ActionListener {

    final PrintSettingsDialog owner;

    SaveButtonListener(PrintSettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintSettingsDialog.triggerSave(owner);
    }
}
