package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup: applies the settings (to the preview, when it is shown).
 */
class ApplyButtonListener implements ActionListener {

    final PageSetupDialog owner;

    ApplyButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyFor(owner);
    }
}
