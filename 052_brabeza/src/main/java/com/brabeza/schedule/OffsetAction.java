package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the help entry of the ribbon's file menu.
 */
class OffsetAction implements ActionListener {

    final MainMenuPanel owner;

    OffsetAction(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.dispatchHelpAction(owner, e);
    }
}
