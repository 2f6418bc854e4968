package com.brabeza.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The authentication box of the options dialog's mail page: shows or hides the password row.
 */
class PasswordToggleListener implements ActionListener {

    final OptionsDialog dialog;

    PasswordToggleListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshPasswordVisibilityStatic();
    }
}
