package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its control to the handler of the ribbon panel or the ribbon's file menu that owns it.
 */
class HelpButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;
    private QuickAccessPanel quickAccessPanel;

    HelpButtonListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    HelpButtonListener(QuickAccessPanel owner) {
        quickAccessPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != ribbonPanel) {
            RibbonPanel.dispatchFromFrame(ribbonPanel, e);
        } else if (null != quickAccessPanel) {
            QuickAccessPanel.dispatchHelp(quickAccessPanel, e);
        }
    }
}
