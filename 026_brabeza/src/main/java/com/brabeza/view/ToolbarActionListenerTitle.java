package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the open button of the ribbon's file menu.
 */
class ToolbarActionListenerTitle implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerTitle(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchSaveAction(owner, e);
    }
}
