package com.brabeza.datefmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup window (the settings are kept and the preview is told).
 */
class ResetButtonListener implements ActionListener {

    final PageSetupDialog owner;

    ResetButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.handleApplyNotify(owner);
    }
}
