package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The password box of the settings dialog's mail page: shows or hides the password field.
 */
class PasswordCheckListener implements ActionListener {

    final SettingsDialog owner;

    PasswordCheckListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.syncPasswordVisibility();
    }
}
