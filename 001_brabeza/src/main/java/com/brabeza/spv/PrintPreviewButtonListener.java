package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of the ribbon panel's print preview button to the panel's quick button handler.
 */
class PrintPreviewButtonListener implements ActionListener {

    private final ExportController owner;

    PrintPreviewButtonListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchQuickButtons(owner, e);
    }
}
