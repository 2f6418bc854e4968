package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The cancel button of the print setup dialog: restores the settings the dialog opened with and closes it.
 */
class CancelButtonListener implements ActionListener {

    final PrintSetupDialog owner;

    CancelButtonListener(PrintSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        PrintSetupDialog.restore(owner);
    }
}
