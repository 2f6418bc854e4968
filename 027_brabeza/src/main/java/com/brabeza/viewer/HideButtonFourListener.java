package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the arrow button of the level combo: hands the event to {@link RibbonPanel}.
 */
class HideButtonFourListener implements ActionListener {

    private final RibbonPanel panel;

    HideButtonFourListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardToggleFourthCombo(panel, event);
    }
}
