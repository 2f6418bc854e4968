package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel or the ribbon's file menu that owns it.
 */
class PrintButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;
    private QuickAccessPanel quickAccessPanel;

    PrintButtonListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    PrintButtonListener(QuickAccessPanel owner) {
        quickAccessPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != ribbonPanel) {
            RibbonPanel.dispatchDropdown(ribbonPanel, e);
        } else if (null != quickAccessPanel) {
            QuickAccessPanel.dispatchOpenAction(quickAccessPanel, e);
        }
    }
}
