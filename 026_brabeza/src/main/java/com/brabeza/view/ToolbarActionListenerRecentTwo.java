package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the second recent file of the ribbon's file menu.
 */
class ToolbarActionListenerRecentTwo implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerRecentTwo(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchRecentThree(owner, e);
    }
}
