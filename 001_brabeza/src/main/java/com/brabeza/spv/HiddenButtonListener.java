package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens or closes the list of the ribbon panel's view combo (its hidden button).
 */
class HiddenButtonListener implements ActionListener {

    private final ExportController owner;

    HiddenButtonListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchFilterComboPopup(owner, e);
    }
}
