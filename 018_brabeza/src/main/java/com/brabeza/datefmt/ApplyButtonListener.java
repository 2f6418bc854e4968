package com.brabeza.datefmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup window (Apply: the settings are kept and the preview shows them).
 */
class ApplyButtonListener implements ActionListener {

    final PageSetupDialog owner;

    ApplyButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.handleApplyRefresh(owner);
    }
}
