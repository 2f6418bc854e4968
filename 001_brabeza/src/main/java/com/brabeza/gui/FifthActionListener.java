package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the view menu's fifth item from the ribbon button panel.
 */
class FifthActionListener implements ActionListener {

    final RibbonButtonPanel owner;

    FifthActionListener(RibbonButtonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonButtonPanel.invokeFifthItem(owner, e);
    }
}
