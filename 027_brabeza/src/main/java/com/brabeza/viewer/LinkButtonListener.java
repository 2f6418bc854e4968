package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the zoom button, which opens the zoom menu: hands the event to {@link RibbonPanel}.
 */
class LinkButtonListener implements ActionListener {

    private final RibbonPanel panel;

    LinkButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardButtonClicked(panel, event);
    }
}
