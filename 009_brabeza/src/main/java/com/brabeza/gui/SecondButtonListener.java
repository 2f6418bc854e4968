package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon's help menu that owns it.
 */
class SecondButtonListener implements ActionListener {

    private ToolbarPanel toolbarPanel;

    SecondButtonListener(ToolbarPanel owner) {
        toolbarPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.relayToHelpButton(toolbarPanel, e);
    }
}
