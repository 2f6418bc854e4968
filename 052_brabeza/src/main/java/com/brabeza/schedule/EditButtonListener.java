package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the calendar when the ribbon's calendar button is pressed.
 */
class EditButtonListener implements ActionListener {

    final RibbonToolbar owner;

    EditButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCommand(owner, e);
    }
}
