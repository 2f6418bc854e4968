package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon's file menu that owns it.
 */
class HeaderButtonListener implements ActionListener {

    private QuickAccessPanel quickAccessPanel;

    HeaderButtonListener(QuickAccessPanel owner) {
        quickAccessPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        QuickAccessPanel.dispatchFirstAction(quickAccessPanel, e);
    }
}
