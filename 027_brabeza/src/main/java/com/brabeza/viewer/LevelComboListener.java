package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the level combo: hands the event to {@link RibbonPanel}.
 */
class LevelComboListener implements ActionListener {

    private final RibbonPanel panel;

    LevelComboListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardFilterChanged(panel, event);
    }
}
