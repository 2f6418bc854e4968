package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's the detail combo, which picks the tables of the detail view: hands the event to {@link RibbonPanel}.
 */
class ViewComboListener implements ActionListener {

    private final RibbonPanel panel;

    ViewComboListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.forwardSortChanged(panel, event);
    }
}
