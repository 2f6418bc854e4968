package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its search field to the handler of the ribbon panel that owns it.
 */
class SearchFieldListener implements ActionListener {

    private PrintController printController;

    SearchFieldListener(PrintController owner) {
        printController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (printController != null) {
            PrintController.forwardRunSearch(printController, e);
        }
    }
}
