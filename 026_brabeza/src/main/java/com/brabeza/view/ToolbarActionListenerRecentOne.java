package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the first recent file of the ribbon's file menu.
 */
class ToolbarActionListenerRecentOne implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerRecentOne(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchRecentTwo(owner, e);
    }
}
