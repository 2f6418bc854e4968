package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the close detail button: hands the event to {@link RibbonPanel}.
 */
class HelpButtonListener implements ActionListener {

    private final RibbonPanel panel;

    HelpButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardCommandAction(panel, event);
    }
}
