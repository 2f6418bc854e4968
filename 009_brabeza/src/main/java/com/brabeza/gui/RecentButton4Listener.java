package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon's file menu that owns it.
 */
class RecentButton4Listener implements ActionListener {

    private QuickAccessPanel quickAccessPanel;

    RecentButton4Listener(QuickAccessPanel owner) {
        quickAccessPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        QuickAccessPanel.dispatchRecentItem4(quickAccessPanel, e);
    }
}
