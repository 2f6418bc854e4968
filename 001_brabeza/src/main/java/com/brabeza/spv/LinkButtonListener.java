package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of the ribbon panel's link button to the panel's edit handler.
 */
class LinkButtonListener implements ActionListener {

    private final ExportController owner;

    LinkButtonListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchEditAction(owner, e);
    }
}
