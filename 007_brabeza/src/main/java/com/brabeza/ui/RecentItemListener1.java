package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a click of the file menu panel's first recent file to its handler.
 */
class RecentItemListener1 implements ActionListener {

    private final MenuPanel owner;

    RecentItemListener1(MenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onRecentItem1(e);
    }
}
