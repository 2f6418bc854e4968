package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the page setup: stores the fields and closes the window, redrawing an open preview.
 */
class ApplyButtonListener implements ActionListener {

    final PageSetup owner;

    ApplyButtonListener(PageSetup owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.onApply(owner);
    }
}
