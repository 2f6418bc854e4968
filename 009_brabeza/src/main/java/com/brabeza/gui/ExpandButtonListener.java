package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel that owns it.
 */
class ExpandButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;

    ExpandButtonListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchViewAction(ribbonPanel, e);
    }
}
