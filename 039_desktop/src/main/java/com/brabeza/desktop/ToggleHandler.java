package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The password box of the options dialog's mail page: shows or hides the password field.
 */
class ToggleHandler implements ActionListener {

    final OptionsDialog owner;

    ToggleHandler(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.refreshPasswordRow();
    }
}
