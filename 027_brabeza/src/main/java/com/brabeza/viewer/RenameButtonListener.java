package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the select mode button: hands the event to {@link RibbonPanel}.
 */
class RenameButtonListener implements ActionListener {

    private final RibbonPanel panel;

    RenameButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardViewToggled(panel, event);
    }
}
