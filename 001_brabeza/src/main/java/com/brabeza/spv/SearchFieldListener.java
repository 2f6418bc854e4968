package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its search field to the handler of the ribbon panel that owns it.
 */
class SearchFieldListener implements ActionListener {

    private PrintController printController;

    private MainPanel mainPanel;

    /** The listener of the 011 ribbon panel ({@link MainPanel}). */
    SearchFieldListener(MainPanel owner) {
        mainPanel = owner;
    }

    SearchFieldListener(PrintController owner) {
        printController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (mainPanel != null) {
            MainPanel.invokeRunSearchAction(mainPanel, e);
            return;
        }
        if (printController != null) {
            PrintController.forwardRunSearch(printController, e);
        }
    }
}
