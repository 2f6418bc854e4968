package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "use a password" check box of the options dialog: shows or hides the password row.
 */
class ToggleListener implements ActionListener {

    ToggleListener(OptionsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.refreshPasswordRow();
    }
}
