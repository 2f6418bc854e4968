package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the print settings dialog: takes the settings back as they were when the dialog opened.
 */
class ReloadButtonListener implements ActionListener {

    final PrintSettingsDialog owner;

    ReloadButtonListener(PrintSettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintSettingsDialog.triggerReload(owner);
    }
}
