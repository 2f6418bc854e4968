package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the main window's mode from the ribbon panel's view mode button.
 */
class ViewModeButtonListener implements ActionListener {

    private final ExportController owner;

    ViewModeButtonListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchModeToggle(owner, e);
    }
}
