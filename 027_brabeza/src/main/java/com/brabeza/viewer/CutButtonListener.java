package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the collapse all button: hands the event to {@link RibbonPanel}.
 */
class CutButtonListener implements ActionListener {

    private final RibbonPanel panel;

    CutButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardPrimaryAction(panel, event);
    }
}
