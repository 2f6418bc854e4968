package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the main window to its view mode when the ribbon panel's view mode radio button is
 * chosen.
 */
class ViewModeRadioListener implements ActionListener {

    private final ExportController owner;

    ViewModeRadioListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchModeToggle(owner, e);
    }
}
