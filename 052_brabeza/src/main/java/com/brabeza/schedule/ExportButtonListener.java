package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the timeline when the ribbon's timeline button is pressed.
 */
class ExportButtonListener implements ActionListener {

    final RibbonToolbar owner;

    ExportButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCommand(owner, e);
    }
}
