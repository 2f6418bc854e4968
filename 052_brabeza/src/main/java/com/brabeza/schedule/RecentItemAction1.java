package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the second recent file from the ribbon's file menu.
 */
class RecentItemAction1 implements ActionListener {

    final MainMenuPanel owner;

    RecentItemAction1(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.dispatchRecentItem1(owner, e);
    }
}
