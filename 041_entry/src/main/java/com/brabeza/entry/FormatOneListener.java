package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An option button of the settings dialog's display page: its picture shows no text.
 */
class FormatOneListener implements ActionListener {

    final SettingsDialog owner;

    FormatOneListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getPreviewLabel().setText("");
    }
}
