/*
 * Forwards each action event unchanged to QuickAccessPanel.dispatchRecentItem1, passing along the
 * QuickAccessPanel this listener was created with.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecentItemActionListener implements ActionListener {
    final QuickAccessPanel owner;

    RecentItemActionListener(final QuickAccessPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        QuickAccessPanel.dispatchRecentItem1(this.owner, event);
    }
}
