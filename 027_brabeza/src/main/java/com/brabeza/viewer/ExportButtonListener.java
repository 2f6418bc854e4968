package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the more views button, which opens the list of the other views: hands the event to {@link RibbonPanel}.
 */
class ExportButtonListener implements ActionListener {

    private final RibbonPanel panel;

    ExportButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardLocationMenu(panel, event);
    }
}
