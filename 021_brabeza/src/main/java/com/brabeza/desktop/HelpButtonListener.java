package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The help button of the print setup dialog: applies the settings and shows the help.
 */
class HelpButtonListener implements ActionListener {

    final PrintSetupDialog owner;

    HelpButtonListener(PrintSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        PrintSetupDialog.save(owner);
    }
}
