package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Apply button of the page setup dialog: applies the settings and shows them in the print preview.
 */
class ApplyButtonListener implements ActionListener {

    final PageSetupDialog owner;

    ApplyButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.applyAndPreview();
    }
}
