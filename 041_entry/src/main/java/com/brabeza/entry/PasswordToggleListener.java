package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The use-password check box of the settings dialog: shows or hides the password row.
 */
class PasswordToggleListener implements ActionListener {

    final SettingsDialog owner;

    PasswordToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshPassword();
    }
}
