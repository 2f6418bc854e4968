package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens or closes the list of the ribbon panel's type combo (its third spare button).
 */
class ItemActionListener implements ActionListener {

    private final ExportController owner;

    ItemActionListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchTypeComboPopup(owner, e);
    }
}
