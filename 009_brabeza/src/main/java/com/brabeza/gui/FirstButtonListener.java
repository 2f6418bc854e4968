package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel or the ribbon's help menu that owns it.
 */
class FirstButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;
    private ToolbarPanel toolbarPanel;

    FirstButtonListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    FirstButtonListener(ToolbarPanel owner) {
        toolbarPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != ribbonPanel) {
            RibbonPanel.dispatchViewAction(ribbonPanel, e);
        } else if (null != toolbarPanel) {
            ToolbarPanel.relayToActiveButton(toolbarPanel, e);
        }
    }
}
