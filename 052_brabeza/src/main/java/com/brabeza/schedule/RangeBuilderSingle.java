/*
 * Forwards each action event, with the panel given at construction, to the static
 * RibbonPanel.closeActionPressed, where the work happens.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the help menu's last entry.
 */
class RangeBuilderSingle implements ActionListener {

    final RibbonPanel owner;

    RangeBuilderSingle(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.closeActionPressed(owner, e);
    }
}
