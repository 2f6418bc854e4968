package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows or hides the password row of the options dialog when its check box changes. */
class PasswordToggleListener implements ActionListener {

    final OptionsDialog owner;

    PasswordToggleListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.updatePasswordRow();
    }
}
