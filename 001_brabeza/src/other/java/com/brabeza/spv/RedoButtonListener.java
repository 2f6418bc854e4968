package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its redo button to the handler of the ribbon panel that owns it.
 */
class RedoButtonListener implements ActionListener {

    private ExportController exportController;
    private MainPanel mainPanel;

    RedoButtonListener(ExportController owner) {
        exportController = owner;
    }

    RedoButtonListener(MainPanel owner) {
        mainPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (exportController != null) {
            ExportController.dispatchQuickButtons(exportController, e);
        } else if (mainPanel != null) {
            MainPanel.invokeShowViewMenu(mainPanel, e);
        }
    }
}
