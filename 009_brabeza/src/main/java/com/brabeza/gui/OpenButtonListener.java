package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel or the ribbon's file menu that owns it.
 */
class OpenButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;
    private QuickAccessPanel quickAccessPanel;

    OpenButtonListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    OpenButtonListener(QuickAccessPanel owner) {
        quickAccessPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != ribbonPanel) {
            RibbonPanel.dispatchViewAction(ribbonPanel, e);
        } else if (null != quickAccessPanel) {
            QuickAccessPanel.dispatchIgnore(quickAccessPanel, e);
        }
    }
}
