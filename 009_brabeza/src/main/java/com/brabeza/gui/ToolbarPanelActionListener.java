/*
 * Forwards every action event, together with its owning ToolbarPanel, to the static
 * ToolbarPanel.invokeForwardI.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarPanelActionListener implements ActionListener {

    final ToolbarPanel owner;

    ToolbarPanelActionListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.invokeForwardI(owner, e);
    }

}
