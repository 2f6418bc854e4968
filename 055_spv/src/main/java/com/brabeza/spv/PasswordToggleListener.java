package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the password row of a preferences dialog when its "requires authentication"
 * check box changes.
 */
class PasswordToggleListener implements ActionListener {

    private PreferencesDialog preferencesDialog;

    PasswordToggleListener(PreferencesDialog owner) {
        preferencesDialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (preferencesDialog != null) {
            PreferencesDialog.updatePasswordField();
        }
    }

}
