package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the second export button of the ribbon's file menu.
 */
class ToolbarActionListenerSave implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerSave(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchOpenRecent(owner, e);
    }
}
