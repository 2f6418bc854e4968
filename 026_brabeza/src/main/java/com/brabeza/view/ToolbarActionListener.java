package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the title button of the ribbon's file menu.
 */
class ToolbarActionListener implements ActionListener {

    final RibbonToolbarPanel owner;

    ToolbarActionListener(RibbonToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbarPanel.dispatchBlank(owner, e);
    }
}
