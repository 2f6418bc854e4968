package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a click of the file menu panel's third recent file to its handler.
 */
class RecentItemListener3 implements ActionListener {

    private final MenuPanel owner;

    RecentItemListener3(MenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onRecentItem3(e);
    }
}
