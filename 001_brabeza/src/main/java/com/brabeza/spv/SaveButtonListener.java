package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its save button to the handler of the ribbon panel that owns it.
 */
class SaveButtonListener implements ActionListener {

    private ExportController exportController;

    SaveButtonListener(ExportController owner) {
        exportController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (exportController != null) {
            ExportController.dispatchQuickButtons(exportController, e);
        }
    }
}
