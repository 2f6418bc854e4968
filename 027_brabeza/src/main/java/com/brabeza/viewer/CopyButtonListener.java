package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the copy button: hands the event to {@link RibbonPanel}.
 */
class CopyButtonListener implements ActionListener {

    private final RibbonPanel panel;

    CopyButtonListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardNavigateAction(panel, event);
    }
}
