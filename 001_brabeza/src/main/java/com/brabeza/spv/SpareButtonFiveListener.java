package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens or closes the list of the ribbon panel's sub filter combo (its fifth spare button).
 */
class SpareButtonFiveListener implements ActionListener {

    private final ExportController owner;

    SpareButtonFiveListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchSubFilterComboPopup(owner, e);
    }
}
