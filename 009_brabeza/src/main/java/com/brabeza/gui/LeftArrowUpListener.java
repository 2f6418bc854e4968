package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel that owns it.
 */
class LeftArrowUpListener implements ActionListener {

    private RibbonPanel ribbonPanel;

    LeftArrowUpListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchScopePopup(ribbonPanel, e);
    }
}
