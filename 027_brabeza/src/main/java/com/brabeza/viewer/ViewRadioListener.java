package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the navigate mode radio button: hands the event to {@link RibbonPanel}.
 */
class ViewRadioListener implements ActionListener {

    private final RibbonPanel panel;

    ViewRadioListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardViewToggled(panel, event);
    }
}
