package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the arrow button of the date combo: hands the event to {@link RibbonPanel}.
 */
class HideButtonOneListener implements ActionListener {

    private final RibbonPanel panel;

    HideButtonOneListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardToggleFirstCombo(panel, event);
    }
}
