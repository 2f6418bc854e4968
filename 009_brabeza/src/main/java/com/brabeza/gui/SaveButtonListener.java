package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel or the ribbon's file menu that owns it.
 */
class SaveButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;
    private QuickAccessPanel quickAccessPanel;

    SaveButtonListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    SaveButtonListener(QuickAccessPanel owner) {
        quickAccessPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != ribbonPanel) {
            RibbonPanel.dispatchViewAction(ribbonPanel, e);
        } else if (null != quickAccessPanel) {
            QuickAccessPanel.dispatchSaveAction(quickAccessPanel, e);
        }
    }
}
