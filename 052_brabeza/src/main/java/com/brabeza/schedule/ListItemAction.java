package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the last entry of the ribbon's file menu.
 */
class ListItemAction implements ActionListener {

    final MainMenuPanel owner;

    ListItemAction(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.dispatchBottomAction(owner, e);
    }
}
