/*
 * ActionListener that passes every action event with its owner to the static
 * ToolbarPanel.invokeForwardJ.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarPanelActionRelay implements ActionListener {
    final ToolbarPanel owner;

    ToolbarPanelActionRelay(ToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        ToolbarPanel.invokeForwardJ(this.owner, ev);
    }
}
