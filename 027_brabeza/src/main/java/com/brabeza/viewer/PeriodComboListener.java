package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the date combo: hands the event to {@link RibbonPanel}.
 */
class PeriodComboListener implements ActionListener {

    private final RibbonPanel panel;

    PeriodComboListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardFilterChanged(panel, event);
    }
}
