package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the print button of the ribbon's file menu.
 */
class ToolbarActionListenerClose implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListenerClose(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchPrintAction(owner, e);
    }
}
