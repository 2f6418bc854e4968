package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel that owns it.
 */
class InsertButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;

    InsertButtonListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchViewAction(ribbonPanel, e);
    }
}
