package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the exit button of the ribbon's file menu.
 */
class ToolbarActionListenerFile implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerFile(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchExit(owner, e);
    }
}
