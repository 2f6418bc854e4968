package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The use-password check box of the settings and options dialogs: shows or hides the password
 * row.
 */
class PasswordToggleListener implements ActionListener {

    private final boolean options;

    PasswordToggleListener(SettingsDialog owner) {
        options = false;
    }

    PasswordToggleListener(OptionsDialog owner) {
        options = true;
    }

    public void actionPerformed(ActionEvent e) {
        if (options) {
            OptionsDialog.refreshPasswordRow();
        } else {
            SettingsDialog.refreshPasswordRow();
        }
    }
}
