package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the select all button: hands the event to {@link RibbonPanel}.
 */
class DeleteButtonListener implements ActionListener {

    private final RibbonPanel panel;

    DeleteButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardNavigateAction(panel, event);
    }
}
