package com.brabeza.datefmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup window (OK: the settings are kept and the window closes).
 */
class OkButtonListener implements ActionListener {

    final PageSetupDialog owner;

    OkButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.handleApply(owner);
    }
}
