package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the resource usage button: hands the event to {@link RibbonPanel}.
 */
class RedoButtonListener implements ActionListener {

    private final RibbonPanel panel;

    RedoButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardButtonClicked(panel, event);
    }
}
