package com.brabeza.printpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the page setup dialog: puts back the settings read when it opened and closes the window.
 */
class CancelListener implements ActionListener {

    final PageSetupDialog owner;

    CancelListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.invokeCopyFromChild(owner);
    }
}
