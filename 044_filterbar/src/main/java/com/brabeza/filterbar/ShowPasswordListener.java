package com.brabeza.filterbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The password box of the preferences dialog's mail page: shows or hides the password field.
 */
class ShowPasswordListener implements ActionListener {

    final PreferencesDialog owner;

    ShowPasswordListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.refreshPasswordField();
    }
}
