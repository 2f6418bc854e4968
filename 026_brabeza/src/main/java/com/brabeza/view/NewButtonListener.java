package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's expand button and of the ribbon frame's quick file-menu button.
 */
class NewButtonListener implements ActionListener {

    private RibbonPanel ribbonPanel;
    private RibbonPanel2 ribbonFrame;

    NewButtonListener(RibbonPanel owner) {
        this.ribbonPanel = owner;
    }

    NewButtonListener(RibbonPanel2 owner) {
        this.ribbonFrame = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (ribbonPanel != null) {
            RibbonPanel.forwardFontAction(ribbonPanel, e);
        } else {
            ribbonFrame.showFileMenu(e);
        }
    }
}
