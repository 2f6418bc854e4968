package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the task usage button: hands the event to {@link RibbonPanel}.
 */
class NewButtonListener implements ActionListener {

    private final RibbonPanel panel;

    NewButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardButtonClicked(panel, event);
    }
}
