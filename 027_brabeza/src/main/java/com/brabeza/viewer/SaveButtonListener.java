package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the resource graph button: hands the event to {@link RibbonPanel}.
 */
class SaveButtonListener implements ActionListener {

    private final RibbonPanel panel;

    SaveButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardButtonClicked(panel, event);
    }
}
