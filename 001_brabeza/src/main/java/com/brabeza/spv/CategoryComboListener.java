package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the choice of the ribbon panel's category combo on to the filter panel of the current
 * view.
 */
class CategoryComboListener implements ActionListener {

    private final ExportController owner;

    CategoryComboListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchComboChanged(owner, e);
    }
}
