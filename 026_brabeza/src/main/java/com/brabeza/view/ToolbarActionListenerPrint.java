package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the options button of the ribbon's file menu.
 */
class ToolbarActionListenerPrint implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerPrint(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchHelp(owner, e);
    }
}
