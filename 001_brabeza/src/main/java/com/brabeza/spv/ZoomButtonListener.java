package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the ribbon panel's zoom menu below its zoom button.
 */
class ZoomButtonListener implements ActionListener {

    private final ExportController owner;

    ZoomButtonListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchMenuOpen(owner, e);
    }
}
