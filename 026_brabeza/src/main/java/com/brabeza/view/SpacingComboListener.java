package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of a filter combo of the ribbon.
 */
class SpacingComboListener implements ActionListener {

    final RibbonPanel owner;

    SpacingComboListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardComboAction(owner, e);
    }
}
