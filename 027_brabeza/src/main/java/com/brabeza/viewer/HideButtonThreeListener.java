package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the arrow button of the type combo: hands the event to {@link RibbonPanel}.
 */
class HideButtonThreeListener implements ActionListener {

    private final RibbonPanel panel;

    HideButtonThreeListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardToggleThirdCombo(panel, event);
    }
}
