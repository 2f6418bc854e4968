package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup: applies the settings and prints.
 */
class RunButtonListener implements ActionListener {

    final PageSetupDialog owner;

    RunButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.runFor(owner);
    }
}
