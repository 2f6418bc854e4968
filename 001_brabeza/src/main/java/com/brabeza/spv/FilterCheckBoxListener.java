package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the filter of the current view on or off with the ribbon panel's filter check box.
 */
class FilterCheckBoxListener implements ActionListener {

    private final ExportController owner;

    FilterCheckBoxListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchFilterCheckChanged(owner, e);
    }
}
