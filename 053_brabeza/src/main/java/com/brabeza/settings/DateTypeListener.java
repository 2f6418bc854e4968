package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The order radios of the settings dialog's date page: list the formats again in the order chosen.
 */
class DateTypeListener implements ActionListener {

    final SettingsDialog dialog;

    DateTypeListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshDateList();
    }
}
