package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the first recent file from the ribbon's file menu.
 */
class RangeBuilderDay implements ActionListener {

    final MainMenuPanel owner;

    RangeBuilderDay(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.dispatchRecentItem0(owner, e);
    }
}
