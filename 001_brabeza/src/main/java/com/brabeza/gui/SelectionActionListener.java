package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the view menu's header item from the ribbon button panel.
 */
class SelectionActionListener implements ActionListener {

    final RibbonButtonPanel owner;

    SelectionActionListener(RibbonButtonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonButtonPanel.invokeHeaderItem(owner, e);
    }
}
