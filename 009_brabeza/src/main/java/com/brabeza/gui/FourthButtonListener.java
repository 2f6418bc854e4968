package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon's help menu that owns it.
 */
class FourthButtonListener implements ActionListener {

    private ToolbarPanel toolbarPanel;

    FourthButtonListener(ToolbarPanel owner) {
        toolbarPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.relayToRefreshButton(toolbarPanel, e);
    }
}
