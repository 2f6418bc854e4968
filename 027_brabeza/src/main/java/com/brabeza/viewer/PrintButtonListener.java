package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the network diagram button: hands the event to {@link RibbonPanel}.
 */
class PrintButtonListener implements ActionListener {

    private final RibbonPanel panel;

    PrintButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardButtonClicked(panel, event);
    }
}
