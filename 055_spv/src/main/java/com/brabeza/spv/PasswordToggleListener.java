/*
 * Hands the check box's action to whichever dialog built the listener. Each constructor sets one
 * of three owner fields, and actionPerformed calls the static password refresh of the dialog type
 * whose field is non-null.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the password row of a preferences dialog when its "requires authentication"
 * check box changes.
 */
class PasswordToggleListener implements ActionListener {

    private PreferencesDialog preferencesDialog;
    private SettingsDialog settingsDialog;
    private OptionsDialog optionsDialog;

    PasswordToggleListener(PreferencesDialog owner) {
        preferencesDialog = owner;
    }

    PasswordToggleListener(SettingsDialog owner) {
        settingsDialog = owner;
    }

    PasswordToggleListener(OptionsDialog owner) {
        optionsDialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The owners are checked in a fixed order, but only one field is ever set, since each
        // constructor assigns just one.
        if (preferencesDialog != null) {
            PreferencesDialog.updatePasswordField();
        } else if (settingsDialog != null) {
            SettingsDialog.updatePasswordRow();
        } else if (optionsDialog != null) {
            OptionsDialog.applyPasswordVisibility();
        }

    }


}
