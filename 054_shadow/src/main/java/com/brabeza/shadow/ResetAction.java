package com.brabeza.shadow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the page setup: puts back the values read when it opened and closes it.
 */
class ResetAction implements ActionListener {

    final PageSetupDialog owner;

    ResetAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.revertDialog(owner);
    }
}
