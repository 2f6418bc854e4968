package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel that owns it.
 */
class FilterButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;

    FilterButtonListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchViewAction(ribbonPanel, e);
    }
}
