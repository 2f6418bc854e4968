package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the save button of the ribbon's file menu.
 */
class ToolbarActionListenerExit implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerExit(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchNewAction(owner, e);
    }
}
