package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the tables of the task detail that the ribbon panel's view combo chooses.
 */
class ViewComboListener implements ActionListener {

    private final ExportController owner;

    ViewComboListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchPredecessorChanged(owner, e);
    }
}
