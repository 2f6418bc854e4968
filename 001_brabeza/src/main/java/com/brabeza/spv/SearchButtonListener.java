package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its search button to the handler of the ribbon panel that owns it.
 */
class SearchButtonListener implements ActionListener {

    private PrintController printController;

    SearchButtonListener(PrintController owner) {
        printController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (printController != null) {
            PrintController.forwardOnSearch(printController, e);
        }
    }
}
