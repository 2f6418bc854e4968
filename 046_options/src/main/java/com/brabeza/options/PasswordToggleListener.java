package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "use a password" check box of the options dialog: shows or hides the password row.
 */
class PasswordToggleListener implements ActionListener {

    final OptionsDialog owner;

    PasswordToggleListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.refreshPasswordState();
    }
}
