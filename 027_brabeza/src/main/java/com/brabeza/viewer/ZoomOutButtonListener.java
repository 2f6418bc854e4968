package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the hide ribbon button: hands the event to {@link RibbonPanel}.
 */
class ZoomOutButtonListener implements ActionListener {

    private final RibbonPanel panel;

    ZoomOutButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardButtonClicked(panel, event);
    }
}
