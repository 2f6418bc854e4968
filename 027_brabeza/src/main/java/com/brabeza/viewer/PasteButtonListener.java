package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the expand all button: hands the event to {@link RibbonPanel}.
 */
class PasteButtonListener implements ActionListener {

    private final RibbonPanel panel;

    PasteButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardSettingsAction(panel, event);
    }
}
