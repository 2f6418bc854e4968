package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens or closes the list of the ribbon panel's level combo (its fourth spare button).
 */
class SpareButtonFourListener implements ActionListener {

    private final ExportController owner;

    SpareButtonFourListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchLevelComboPopup(owner, e);
    }
}
