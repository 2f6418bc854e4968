package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the fourth recent file of the ribbon's file menu.
 */
class ToolbarActionListenerRecentFour implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerRecentFour(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchRecentOne(owner, e);
    }
}
