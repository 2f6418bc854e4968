package com.brabeza.shadow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the page setup: takes the values typed and closes it, then shows the preview again.
 */
class OkAction implements ActionListener {

    final PageSetupDialog owner;

    OkAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyDialog(owner);
    }
}
