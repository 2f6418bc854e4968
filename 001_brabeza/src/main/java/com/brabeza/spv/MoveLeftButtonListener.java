package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of the ribbon panel's move left button to the panel's edit handler.
 */
class MoveLeftButtonListener implements ActionListener {

    private final ExportController owner;

    MoveLeftButtonListener(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.dispatchEditAction(owner, e);
    }
}
