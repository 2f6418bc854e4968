package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a click of the file menu panel's second recent file to its handler.
 */
class RecentItemListener2 implements ActionListener {

    private final MenuPanel owner;

    RecentItemListener2(MenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onRecentItem2(e);
    }
}
