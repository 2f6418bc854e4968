package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order buttons of the settings dialog: fill the date format list again in the order chosen.
 */
class FormatListener implements ActionListener {

    final SettingsDialog owner;

    FormatListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.reloadFormats();
    }
}
