package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its print button to the handler of the ribbon panel that owns it.
 */
class PrintButtonListener implements ActionListener {

    private ExportController exportController;
    private PrintController printController;

    private MainPanel mainPanel;

    /** The listener of the 011 ribbon panel ({@link MainPanel}). */
    PrintButtonListener(MainPanel owner) {
        mainPanel = owner;
    }

    PrintButtonListener(ExportController owner) {
        exportController = owner;
    }

    PrintButtonListener(PrintController owner) {
        printController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (mainPanel != null) {
            MainPanel.invokeShowFileMenu(mainPanel, e);
            return;
        }
        if (exportController != null) {
            ExportController.dispatchFileButton(exportController, e);
        } else if (printController != null) {
            PrintController.forwardRunPrint(printController, e);
        }
    }
}
