package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens or closes the list of the ribbon panel's scope combo (its second spare button).
 */
class SpareButtonThreeListener implements ActionListener {

    private final ExportController owner;

    SpareButtonThreeListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchScopeComboPopup(owner, e);
    }
}
