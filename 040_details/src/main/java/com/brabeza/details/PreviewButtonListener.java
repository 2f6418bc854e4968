package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the print settings dialog: applies the settings to the print preview shown.
 */
class PreviewButtonListener implements ActionListener {

    final PrintSettingsDialog owner;

    PreviewButtonListener(PrintSettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintSettingsDialog.triggerPreview(owner);
    }
}
