package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its search button to the handler of the ribbon panel that owns it.
 */
class SearchButtonListener implements ActionListener {

    private PrintController printController;

    private MainPanel mainPanel;

    /** The listener of the 011 ribbon panel ({@link MainPanel}). */
    SearchButtonListener(MainPanel owner) {
        mainPanel = owner;
    }

    SearchButtonListener(PrintController owner) {
        printController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (mainPanel != null) {
            MainPanel.invokeShowSelectedItems(mainPanel, e);
            return;
        }
        if (printController != null) {
            PrintController.forwardOnSearch(printController, e);
        }
    }
}
