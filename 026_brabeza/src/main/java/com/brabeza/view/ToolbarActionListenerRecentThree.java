package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the third recent file of the ribbon's file menu.
 */
class ToolbarActionListenerRecentThree implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerRecentThree(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchRecentFour(owner, e);
    }
}
