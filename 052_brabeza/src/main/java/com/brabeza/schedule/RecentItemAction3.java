package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the fourth recent file from the ribbon's file menu.
 */
class RecentItemAction3 implements ActionListener {

    final MainMenuPanel owner;

    RecentItemAction3(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.dispatchRecentItem3(owner, e);
    }
}
