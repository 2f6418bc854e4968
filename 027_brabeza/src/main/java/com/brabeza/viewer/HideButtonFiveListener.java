package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the arrow button of the resource combo: hands the event to {@link RibbonPanel}.
 */
class HideButtonFiveListener implements ActionListener {

    private final RibbonPanel panel;

    HideButtonFiveListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardToggleFifthCombo(panel, event);
    }
}
