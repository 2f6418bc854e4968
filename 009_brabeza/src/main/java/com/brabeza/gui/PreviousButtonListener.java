package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel that owns it.
 */
class PreviousButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;

    PreviousButtonListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchSideButtons(ribbonPanel, e);
    }
}
