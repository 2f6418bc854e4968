package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the arrow button of the filter combo: hands the event to {@link RibbonPanel}.
 */
class HideButtonTwoListener implements ActionListener {

    private final RibbonPanel panel;

    HideButtonTwoListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardToggleSecondCombo(panel, event);
    }
}
