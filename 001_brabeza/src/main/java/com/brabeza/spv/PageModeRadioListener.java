package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the main window to its page mode when the ribbon panel's page mode radio button is
 * chosen.
 */
class PageModeRadioListener implements ActionListener {

    private final ExportController owner;

    PageModeRadioListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchModeToggle(owner, e);
    }
}
