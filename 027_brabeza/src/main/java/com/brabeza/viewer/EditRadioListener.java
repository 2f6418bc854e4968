package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the select mode radio button: hands the event to {@link RibbonPanel}.
 */
class EditRadioListener implements ActionListener {

    private final RibbonPanel panel;

    EditRadioListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardViewToggled(panel, event);
    }
}
