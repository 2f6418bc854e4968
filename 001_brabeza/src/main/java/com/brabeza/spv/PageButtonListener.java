package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its page button to the panel that owns it: the quick button handler of the
 * ribbon panel, or the recent list of the title bar.
 */
class PageButtonListener implements ActionListener {

    private ExportController exportController;
    private PrintController printController;

    PageButtonListener(ExportController owner) {
        exportController = owner;
    }

    PageButtonListener(PrintController owner) {
        printController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (exportController != null) {
            ExportController.dispatchQuickButtons(exportController, e);
        } else if (printController != null) {
            PrintController.forwardShowRecentList(printController, e);
        }
    }
}
