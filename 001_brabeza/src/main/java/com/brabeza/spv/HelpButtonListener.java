package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its help button to the handler of the ribbon panel that owns it.
 */
class HelpButtonListener implements ActionListener {

    private ActionController actionController;
    private ExportController exportController;
    private PrintController printController;

    HelpButtonListener(ActionController owner) {
        actionController = owner;
    }

    HelpButtonListener(ExportController owner) {
        exportController = owner;
    }

    HelpButtonListener(PrintController owner) {
        printController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (actionController != null) {
            ActionController.accessExitApplication(actionController, e);
        } else if (exportController != null) {
            ExportController.dispatchSpareAction(exportController, e);
        } else if (printController != null) {
            PrintController.forwardMinimize(printController, e);
        }
    }
}
