package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a click of the file menu panel's fourth recent file to its handler.
 */
class RecentItemListener4 implements ActionListener {

    private final MenuPanel owner;

    RecentItemListener4(MenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onRecentItem4(e);
    }
}
