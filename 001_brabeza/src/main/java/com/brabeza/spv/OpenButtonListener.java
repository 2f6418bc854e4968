package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its open button to the handler of the ribbon panel that owns it.
 */
class OpenButtonListener implements ActionListener {

    private ExportController exportController;

    private MainPanel mainPanel;

    /** The listener of the 011 ribbon panel ({@link MainPanel}). */
    OpenButtonListener(MainPanel owner) {
        mainPanel = owner;
    }

    OpenButtonListener(ExportController owner) {
        exportController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (mainPanel != null) {
            MainPanel.invokeRunUndo(mainPanel, e);
            return;
        }
        if (exportController != null) {
            ExportController.dispatchQuickButtons(exportController, e);
        }
    }
}
