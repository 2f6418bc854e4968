/*
 * Hands each action event and its owning panel to RibbonPanel.dispatchFromFrame for handling.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonPanelListener
    implements ActionListener {
    final RibbonPanel owner;

    RibbonPanelListener(RibbonPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        RibbonPanel.dispatchFromFrame(owner, actionEvent);
    }
}
