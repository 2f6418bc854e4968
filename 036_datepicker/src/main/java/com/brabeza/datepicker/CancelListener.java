package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the page setup dialog: puts the saved settings back and closes the window.
 */
class CancelListener implements ActionListener {

    final PageSetupDialog owner;

    CancelListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.onRestore(owner);
    }
}
