package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its scope combo to the handler of the ribbon panel that owns it.
 */
class ScopeComboListener implements ActionListener {

    private ExportController exportController;

    ScopeComboListener(ExportController owner) {
        exportController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (exportController != null) {
            ExportController.dispatchComboChanged(exportController, e);
        }
    }
}
