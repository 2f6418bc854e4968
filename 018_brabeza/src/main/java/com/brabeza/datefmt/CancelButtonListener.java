package com.brabeza.datefmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup window (Cancel: the settings read when the window opened are put back).
 */
class CancelButtonListener implements ActionListener {

    final PageSetupDialog owner;

    CancelButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.handleRevert(owner);
    }
}
