package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the arrow button of the detail combo: hands the event to {@link RibbonPanel}.
 */
class FileSearchButtonListener implements ActionListener {

    private final RibbonPanel panel;

    FileSearchButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardToggleSixthCombo(panel, event);
    }
}
