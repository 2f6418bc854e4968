package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order buttons of the settings dialog: fill the date format list again in the order
 * chosen.
 */
class DateModeListener implements ActionListener {

    final SettingsDialog owner;

    DateModeListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.reloadDateList();
    }
}
