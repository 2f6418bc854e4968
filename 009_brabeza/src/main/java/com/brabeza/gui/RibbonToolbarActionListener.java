package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarActionListener implements ActionListener {
    final RibbonToolbar owner;

    /** Which of the pieces of this class the listener acts as: 1 the first, 2 the second, 3 the third. */
    final int piece;

    RibbonToolbarActionListener(final RibbonToolbar owner) {
        this.owner = owner;
        this.piece = 1;
    }

    /** The listener of the second (2) or third (3) piece of this class. */
    RibbonToolbarActionListener(RibbonToolbar ribbontoolbar, int piece) {
        owner = ribbontoolbar;
        this.piece = piece;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        if (piece == 2)
            actionPerformedToolbarAction(event);
        else if (piece == 3)
            actionPerformedPrimaryAction(event);
        else
        RibbonToolbar.handleAction(this.owner, event);
    }

    public void actionPerformedToolbarAction(ActionEvent actionevent) {
        RibbonToolbar.dispatchToolbarAction(owner, actionevent);
    }

    public void actionPerformedPrimaryAction(ActionEvent e) {
        RibbonToolbar.forwardPrimaryAction(owner, e);
    }
}
