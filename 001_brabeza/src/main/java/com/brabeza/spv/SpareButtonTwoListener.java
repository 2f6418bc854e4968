package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens or closes the list of the ribbon panel's category combo (its first spare button).
 */
class SpareButtonTwoListener implements ActionListener {

    private final ExportController owner;

    SpareButtonTwoListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchViewComboPopup(owner, e);
    }
}
