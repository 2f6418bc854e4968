package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the highlight check box: hands the event to {@link RibbonPanel}.
 */
class ShowTodayListener implements ActionListener {

    private final RibbonPanel panel;

    ShowTodayListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardCheckboxAction(panel, event);
    }
}
