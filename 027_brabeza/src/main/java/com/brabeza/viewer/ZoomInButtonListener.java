package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the show ribbon button: hands the event to {@link RibbonPanel}.
 */
class ZoomInButtonListener implements ActionListener {

    private final RibbonPanel panel;

    ZoomInButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardButtonClicked(panel, event);
    }
}
