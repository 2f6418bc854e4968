/*
 * Adapts a RibbonPanel to ActionListener by passing each action event, together with the stored
 * panel, to the static RibbonPanel.handleAction.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener2
        implements ActionListener {

    final RibbonPanel panel;

    ForwardingActionListener2(RibbonPanel ribbonPanel) {
        panel = ribbonPanel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        RibbonPanel.handleAction(panel, actionEvent);
    }
}
