package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its new button to the handler of the ribbon panel that owns it.
 */
class NewButtonListener implements ActionListener {

    private ExportController exportController;
    private PrintController printController;

    private MainPanel mainPanel;

    /** The listener of the 011 ribbon panel ({@link MainPanel}). */
    NewButtonListener(MainPanel owner) {
        mainPanel = owner;
    }

    NewButtonListener(ExportController owner) {
        exportController = owner;
    }

    NewButtonListener(PrintController owner) {
        printController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (mainPanel != null) {
            MainPanel.invokeRunZoomOut(mainPanel, e);
            return;
        }
        if (exportController != null) {
            ExportController.dispatchQuickButtons(exportController, e);
        } else if (printController != null) {
            PrintController.forwardShowFileMenu(printController, e);
        }
    }
}
