package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The authentication box of the settings dialog's mail page: shows or hides the password row.
 */
class ToggleListener implements ActionListener {

    final SettingsDialog dialog;

    ToggleListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.updateSecretField();
    }
}
