package com.brabeza.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "requires a password" check box of the options dialog's mail page: shows or hides the
 * password row.
 */
class PasswordToggleListener implements ActionListener {

    final OptionsDialog owner;

    PasswordToggleListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.syncPasswordFields();
    }
}
