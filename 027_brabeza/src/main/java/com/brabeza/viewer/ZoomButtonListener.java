package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the calendar button: hands the event to {@link RibbonPanel}.
 */
class ZoomButtonListener implements ActionListener {

    private final RibbonPanel panel;

    ZoomButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardButtonClicked(panel, event);
    }
}
