package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the first export button of the ribbon's file menu.
 */
class ToolbarActionListenerNew implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerNew(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchSecondAction(owner, e);
    }
}
