package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its save button to the handler of the ribbon panel that owns it.
 */
class SaveButtonListener implements ActionListener {

    private ExportController exportController;
    private MainPanel mainPanel;

    SaveButtonListener(ExportController owner) {
        exportController = owner;
    }

    SaveButtonListener(MainPanel owner) {
        mainPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (exportController != null) {
            ExportController.dispatchQuickButtons(exportController, e);
        } else if (mainPanel != null) {
            MainPanel.invokeExitApplication(mainPanel, e);
        }
    }
}
